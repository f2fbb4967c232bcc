/*
 * Subclasses BaseApplication without adding members, so all application behavior is inherited.
 */
package com.module.scoremall;

import com.module.common.BaseApplication;

public class SmAppContext extends BaseApplication {
}
