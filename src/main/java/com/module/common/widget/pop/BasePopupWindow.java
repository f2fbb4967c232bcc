/*
 * Base class for popups. It keeps the creating Context and starts closable with a transparent
 * background.
 */
package com.module.common.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * PopupWindow基类：保存Context，默认可通过返回键和点击外部关闭
 */
public abstract class BasePopupWindow extends PopupWindow {

    private final Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setClosable(true);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * false时返回键和点击外部都不能关闭弹窗
     */
    public void setClosable(boolean closable) {
        // Focus gives the popup the back key, and outside-touchable lets taps elsewhere dismiss
        // it.
        setFocusable(closable);
        setOutsideTouchable(closable);
        // update() applies the changed flags to a popup that is already on screen.
        if (isShowing()) {
            update();
        }
    }
}
