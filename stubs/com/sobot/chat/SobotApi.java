// Stand-in for the Sobot customer-service SDK 2.x (not served here): only the members this app calls.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/** No chat service here: starting a chat records the visitor's information until the chat is exited. */
public class SobotApi {

    private static Information sStartedInformation;

    public static void startSobotChat(Context context, Information information) {
        sStartedInformation = information;
    }

    public static void exitSobotChat(Context context) {
        sStartedInformation = null;
    }

    public static Information getStartedInformation() {
        return sStartedInformation;
    }
}
