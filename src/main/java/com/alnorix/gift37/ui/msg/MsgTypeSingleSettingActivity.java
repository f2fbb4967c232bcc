/*
 * Settings screen for a single message type, opened from the message list's title bar. It binds a
 * text view and an option item with a switch, and registers a change listener on that switch.
 */
package com.alnorix.gift37.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.widget.NormalOptionItemLayout;
import com.alnorix.gift37.R;

public class MsgTypeSingleSettingActivity extends BaseActivity {

    private TextView typeInfoTv;
    private NormalOptionItemLayout typeNorl;

    /**
     * No extras are put on the Intent, so the screen receives nothing about which type opened it.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MsgTypeSingleSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * bindViews must run before initEvent, which sets the listener on typeNorl.
     */
    @Override
    protected void init() {
        bindViews();
        initEvent();
        initData();
    }

    private void initEvent() {
        // The listener goes on the option item's switch through NormalOptionItemLayout rather than
        // on a raw Switch view.
        typeNorl.setOnSwitchCheckedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

    }

    private void bindViews() {
        typeNorl = (NormalOptionItemLayout) findViewById(R.id.type_norl);
        typeInfoTv = (TextView) findViewById(R.id.type_info_tv);
    }

    private void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_msg_single_setting;
    }
}
