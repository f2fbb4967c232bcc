/*
 * Shows a centred loading dialog on a transparent window with an optional message. The message is
 * fixed at construction and applied in onCreate, which inflates the layout, sets up the window and
 * shows or hides the text.
 */
package com.module.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.module.common.R;

public class Gift37LoadingDialog extends Dialog {
    private String content;

    public Gift37LoadingDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift37loading_view, null);
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
        // A ColorDrawable with value 0 is fully transparent, so only the layout's own background,
        // set below, is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the dialog do not dismiss it; the back key still follows the Dialog's
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        FrameLayout flytBg = (FrameLayout) view.findViewById(R.id.flyt_bg);
        flytBg.setBackgroundResource(R.drawable.shape_gift37_loading_bg);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // A null or empty message hides the text view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }
}
