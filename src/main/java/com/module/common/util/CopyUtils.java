/*
 * Writes plain text to the system clipboard and reads text back from it.
 */
package com.module.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {

    /**
     * 将字符串复制进系统剪切板
     * @param text 要复制的文字
     */
    public static void copyTextToSystem(Context context, String text) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text itself becomes the clip's single item.
        ClipData mclipData = ClipData.newPlainText("Label", text);
        mClipboardManager.setPrimaryClip(mclipData);
    }

    /**
     * 获取系统剪切板的文字
     */
    public static String getSystemCopyText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read; an item holding a URI or intent instead of text has null
        // text, which yields null.
        CharSequence text = clip.getItemAt(0).getText();
        return text != null ? text.toString() : null;
    }
}
