/*
 * Stores the notification reminder choice under the preference key noticeRemind and applies it to
 * the push SDK's custom notification. setSwitch maps the two switch states onto one of four enum
 * values. setNoticeRemind turns that value into a remind code, registers the notification and
 * saves the enum ordinal, which initSwitch later reads back to set the two switches.
 */
package com.alnorix.gift37.util;

import android.widget.Switch;

import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.module.common.storage.SPHelper;
import com.module.common.util.LogUtils;

public class SettingNoticeUtils {
    /**
     * The declaration order sets the ordinals 0 to 3. Those ordinals equal the remind codes used
     * in setNoticeRemind and are the values saved in preferences, so reordering the constants
     * changes the meaning of saved settings.
     */
    private enum NoticeRemindType {
        SILENT("无提示"), VIBRATE("震动"), SOUND("声音"), VIBRATE_AND_SOUND("声音+震动");

        private String name;

        NoticeRemindType(String name) {
            this.name = name;
        }


        @Override
        public String toString() {
            return name;
        }
    }

    //初始化声音震动开关的状态
    public static void initSwitch(Switch switchSound, Switch switchVibration) {

        // -1 means nothing has been saved yet, and that case turns both switches on.
        int remindType = SPHelper.get("noticeRemind", -1);

        // Both switches are cleared first, so SILENT (0) and any unrecognised stored value leave
        // both off.
        switchSound.setChecked(false);
        switchVibration.setChecked(false);

        //声音、震动、静音、声音+震动
        if (remindType == NoticeRemindType.VIBRATE.ordinal()) {
            switchVibration.setChecked(true);
        } else if (remindType == NoticeRemindType.SOUND.ordinal()) {
            switchSound.setChecked(true);
        } else if (remindType == NoticeRemindType.VIBRATE_AND_SOUND.ordinal()) {
            switchSound.setChecked(true);
            switchVibration.setChecked(true);
        } else if (remindType == -1) {
            switchSound.setChecked(true);
            switchVibration.setChecked(true);
        }
    }

    //设置通知声音震动
    public static void setSwitch(boolean isSound, boolean isVibration) {
                /*
                0：无提示
                1：震动
                2：声音
                3：声音+震动*/

        if (isSound && isVibration) {//声音+震动
            setNoticeRemind(NoticeRemindType.VIBRATE_AND_SOUND);
        } else if (isSound && !isVibration) {//声音
            setNoticeRemind(NoticeRemindType.SOUND);
        } else if (!isSound && isVibration) {//震动
            setNoticeRemind(NoticeRemindType.VIBRATE);
        } else {//无提示
            setNoticeRemind(NoticeRemindType.SILENT);
        }
    }

    public static void setNoticeRemind(NoticeRemindType noticeRemindType) {
        BasicCustomPushNotification push = new BasicCustomPushNotification();
        switch (noticeRemindType) {
            case SILENT:
                push.setRemindType(0);
                break;
            case VIBRATE:
                push.setRemindType(1);
                break;
            case SOUND:
                push.setRemindType(2);
                break;
            case VIBRATE_AND_SOUND:
                push.setRemindType(3);
                break;
            default:
                break;
        }
        // Registers the built notification under id 1 and logs the SDK's result together with the
        // chosen mode's label.
        String remind_type = "当前提示方式:" + CustomNotificationBuilder.getInstance().setCustomNotification(1, push)
                + "---" + noticeRemindType.toString();
        LogUtils.d(remind_type);

        // Saves the ordinal, which initSwitch compares against when the settings screen opens.
        SPHelper.set("noticeRemind", noticeRemindType.ordinal());
    }
}
