/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.module.common.widget;

public class BaseSelectDialog {
}
