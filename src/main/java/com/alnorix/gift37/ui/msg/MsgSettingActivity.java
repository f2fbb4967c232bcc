/*
 * Drives the message settings screen, built from option rows with switches. The voice and
 * vibration switches are loaded from SettingNoticeUtils at start. A change to either one writes
 * both states back together, reading the other switch's current value. The in-app box switch only
 * shows a toast, the accept row opens the per-type settings screen, and the open row sends the
 * user to the system notification settings. The open row's label is refreshed in onResume, so
 * coming back from those settings shows the current state.
 */
package com.alnorix.gift37.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.NotificationUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.util.SettingNoticeUtils;

public class MsgSettingActivity extends BaseActivity {

    private NormalOptionItemLayout openNorl;
    private NormalOptionItemLayout boxNorl;
    private NormalOptionItemLayout voiceNorl;
    private NormalOptionItemLayout vibrationNol;
    private NormalOptionItemLayout acceptNorl;
    private CustomCommonButton clearCcb;

    public static void start(Context context) {
        Intent starter = new Intent(context, MsgSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        // Views are bound before initEvent and initData use them.
        bindViews();
        initEvent();
        initData();
    }

    private void initData() {
        // Passes both switches so SettingNoticeUtils can set them from the stored voice and
        // vibration values.
        SettingNoticeUtils.initSwitch(voiceNorl.getViewHolder().mSwitch, vibrationNol.getViewHolder().mSwitch);
    }

    private void initEvent() {
        boxNorl.setOnSwitchCheckedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ToastUtils.showShort(isChecked?"应用内开启":"应用内关闭");
            }
        });
        voiceNorl.setOnSwitchCheckedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both flags are saved on every change: the new voice value together with the
                // vibration switch as it stands.
                SettingNoticeUtils.setSwitch(isChecked, vibrationNol.getViewHolder().mSwitch.isChecked());
            }
        });
        vibrationNol.setOnSwitchCheckedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the voice listener: the stored voice value comes from its switch, and
                // vibration takes the new value.
                SettingNoticeUtils.setSwitch(voiceNorl.getViewHolder().mSwitch.isChecked(), isChecked);
            }
        });
        acceptNorl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgTypeSettingActivity.start(mActivity);
            }
        });
        openNorl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtils.gotoSetNotification(mActivity);
            }
        });
        clearCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from the system notification settings updates
        // the label to match the current permission.
        if (openNorl != null) {
            openNorl.setContent(NotificationUtils.isNotificationEnabled(mActivity)?"已开启":"已关闭");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_msg_setting;
    }

    private void bindViews() {
        openNorl = (NormalOptionItemLayout) findViewById(R.id.open_norl);
        boxNorl = (NormalOptionItemLayout) findViewById(R.id.box_norl);
        voiceNorl = (NormalOptionItemLayout) findViewById(R.id.voice_norl);
        vibrationNol = (NormalOptionItemLayout) findViewById(R.id.vibration_nol);
        acceptNorl = (NormalOptionItemLayout) findViewById(R.id.accept_norl);
        clearCcb = (CustomCommonButton) findViewById(R.id.clear_ccb);
    }
}
