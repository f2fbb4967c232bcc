/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.alnorix.gift37.bean.req;

public class ReqOrdersCart {}
