/*
 * Runtime permission helper. It collects the permissions not yet granted and reports granted right
 * away if there are none. Below Android 6.0 it reports denied, because such permissions cannot be
 * requested at runtime. Otherwise it adds a headless platform Fragment that requests only the
 * missing permissions, hands the result to the listener once, and removes itself. The listener
 * exists only in memory.
 */
package com.module.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时直接回调，否则经一个无界面Fragment申请并回调结果
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are requested. For example, asking for camera and storage
            // with camera already granted requests storage alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionDenied();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = denied.toArray(new String[0]);
        fragment.listener = listener;
        // Adding the fragment is what starts the request, from its onCreate.
        // commitAllowingStateLoss lets this happen even after the activity saved its state. The
        // activity's platform FragmentManager is used, not the support one.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        /**
         * These fields are set directly before the fragment is added and are not saved in its
         * arguments or state.
         */
        int requestCode;
        String[] permissions;
        OnPermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After the system recreates the fragment, the fields are at their defaults and
            // listener is null, so the fragment removes itself without requesting anything.
            if (listener == null) {
                // 被系统重建时已无回调对象
                remove();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
            // Results for other request codes are ignored. A null listener means the result was
            // already delivered.
            if (code != requestCode || listener == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as denied.
            // Otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            OnPermissionListener l = listener;
            // The listener is cleared and the fragment removed before the callback. A second
            // result cannot reach the listener, and the callback can safely start a new request.
            listener = null;
            remove();
            if (granted) {
                l.onPermissionGranted();
            } else {
                l.onPermissionDenied();
            }
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
