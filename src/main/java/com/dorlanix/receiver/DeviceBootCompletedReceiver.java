/*
 * Handles the boot-completed broadcast by showing a toast and an error-log entry, then clearing
 * the stored notification model and setting the API-hit flag to false.
 */
package com.dorlanix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlanix.utils.SharedPreference;
import com.dorlanix.utils.Utils;

public class DeviceBootCompletedReceiver extends BroadcastReceiver {

    public static final String TAG = ">> DEVICE_BOOT";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action throws NullPointerException here, which the catch below prints and
            // swallows; other actions are ignored.
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                Utils.showToast(context, "Device Boot Completed.");
                Utils.showError(context, TAG, "Device Boot Completed.");
                SharedPreference.clearNotificationModel(context);
                SharedPreference.setIsApiHit(context, false);
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }
}
