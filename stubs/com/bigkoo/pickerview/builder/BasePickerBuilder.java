// Stand-in for Android-PickerView 4.x (not served here): only the members this app calls.
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The style chain both builders share. The wheels are platform NumberPickers, so the wheel text styling is not applied. */
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    protected final PickerOptions mPickerOptions = new PickerOptions();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setSubmitText(String text) {
        mPickerOptions.textContentConfirm = text;
        return self();
    }

    public B setCancelText(String text) {
        mPickerOptions.textContentCancel = text;
        return self();
    }

    public B setSubmitColor(int color) {
        mPickerOptions.textColorConfirm = color;
        return self();
    }

    public B setCancelColor(int color) {
        mPickerOptions.textColorCancel = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        mPickerOptions.bgColorTitle = color;
        return self();
    }

    public B setTitleColor(int color) {
        return self();
    }

    public B setTextColorOut(int color) {
        return self();
    }

    public B setTextColorCenter(int color) {
        return self();
    }

    public B setDividerColor(int color) {
        return self();
    }

    public B setLineSpacingMultiplier(float multiplier) {
        return self();
    }

    public B setContentTextSize(int size) {
        return self();
    }
}
