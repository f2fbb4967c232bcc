/*
 * Carries no fields, so the event type alone is the signal.
 */
package com.alnorix.gift37.event;

public class BackToHomePageEvent {

}
