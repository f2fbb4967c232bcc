/*
 * Full-screen popup that announces an app update, first as a release-notes panel with a commit
 * button, then, after showUpdateProgress, as a progress panel fed by setData. The views are bound
 * by ButterKnife in the constructor. Most methods below use the bound fields with no null check.
 * Button clicks go to a single CommitListener. A stop flag freezes progress once it reaches 100,
 * until reset clears it.
 */
package com.alnorix.gift37.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.common.widget.pop.BasePopupWindow;
import com.alnorix.gift37.R;

public class UpdateWindow extends BasePopupWindow {

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.update_layout)
    LinearLayout updateLayout;
    @BindView(R.id.update_image)
    ImageView updateImage;
    @BindView(R.id.update_title)
    TextView updateTitle;
    @BindView(R.id.update_content_title)
    TextView updateContentTitle;
    @BindView(R.id.update_content_tv)
    TextView updateContentTv;
    @BindView(R.id.sv_update)
    ScrollView svUpdate;
    @BindView(R.id.update_btn)
    Button updateBtn;
    @BindView(R.id.update_progress)
    SeekBar updateProgress;
    @BindView(R.id.left_value)
    TextView leftValue;
    @BindView(R.id.right_value)
    TextView rightValue;

    private CommitListener mCommitListener;
    private boolean isStop;
    /**
     * Becomes true only through updateForcedView, alongside setClosable(false).
     */
    public boolean isForced = false;

    /**
     * Passes false to the base window's setClosable and records the forced state. Nothing in this
     * class undoes either.
     */
    public void updateForcedView(){
        setClosable(false);
        isForced = true;
    }

    public UpdateWindow(Context context) {
        super(context);
        // With this false, a PopupWindow ignores touches outside its bounds rather than dismissing
        // on them.
        setOutsideTouchable(false);
        initUpdatePopView();
    }

    void initUpdatePopView() {
        // Inflated with a null parent, so the layout root's size params are dropped; the width and
        // height are set explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_update_window, null);
        // Must run before any @BindView field is touched; until it does, every bound field is
        // null.
        ButterKnife.bind(this, view);
        setContentView(view);
        // Lets the window extend past the screen's normal bounds instead of being clipped to them.
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Disabled so the user cannot drag it; only setData and reset move the bar.
        updateProgress.setEnabled(false);
    }

    /**
     * Builds a numbered list with no trailing newline, because the loop breaks on the last item.
     * For example, {"Faster", "Fixes"} becomes "1.Faster\n2.Fixes". A null or empty array shows
     * the fixed default message.
     */
    public void setUpdateInfo(String[] array) {
        if (array != null && array.length > 0) {
            StringBuilder sb = new StringBuilder();
            int length = array.length;
            for (int i = 0; i < length; i++) {
                sb.append(i + 1).append(".").append(array[i]);
                if (i == (length - 1)) {
                    break;
                } else {
                    sb.append("\n");
                }
            }
            updateContentTv.setText(sb.toString());
        } else {
            updateContentTv.setText("这是你未体验过的全新版本，此时不更更待何时！");
        }
    }
    /**
     * Null or empty content falls back to the same default message as the array overload.
     */
    public void setUpdateInfo(String content) {
        if(TextUtils.isEmpty(content)) {
            updateContentTv.setText("这是你未体验过的全新版本，此时不更更待何时！");
        }else {
            updateContentTv.setText(content);
        }
    }

    @OnClick(R.id.update_btn)
    public void commitUpdateNotification(View view) {
        if (mCommitListener != null) {
            mCommitListener.onCommitClick();
        }
    }

    public void setCommitListener(CommitListener commitListener) {
        mCommitListener = commitListener;
    }

    public interface CommitListener {
        void onCommitClick();
    }

    /**
     * Swaps the update panel for the progress panel; nothing in this class swaps it back. The null
     * check skips the swap when the views are not bound.
     */
    public void showUpdateProgress() {
        if (progressLayout != null && updateLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);
        }
    }

    public SeekBar getUpdateProgress() {
        return updateProgress;
    }

    /**
     * Example: setData(120) clamps to 100, sets the stop flag, and shows "100%" and "100/100". Any
     * later call then returns early until reset. Values below 0 are passed through unchanged.
     */
    public void setData(int current) {
        if (isStop) {
            return;
        }
        if (current >= 100) {
            setStop(true);
            current = 100;
        }
        updateProgress.setProgress(current);
        leftValue.setText(current + "%");
        rightValue.setText(current + "/100");
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * Clears the stop flag so setData takes effect again, and zeroes the bar and both labels.
     */
    public void reset(){
        this.isStop = false;
        updateProgress.setProgress(0);
        leftValue.setText(0 + "%");
        rightValue.setText(0 + "/100");
    }
}
