/*
 * Declares a chainable setup for an animated number view: setters return the view for chaining,
 * then start runs it.
 */
package com.module.common.widget.risenumber;

public interface RiseNumberBase {
    RiseNumberTextView setDuration(long duration);

    RiseNumberTextView withNumber(int number);

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView withNumber(float number, int precision);

    void setOnEnd(RiseNumberTextView.EndListener callback);

    void start();
}
