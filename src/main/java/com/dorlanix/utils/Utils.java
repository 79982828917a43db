package com.dorlanix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

/**
 * Logging, toasts and device checks shared by the plug-in; toasts and context logs show only with
 * the stored debug flag on.
 */
public class Utils {

    /**
     * Posted to the main looper, since GeofenceTransitionIntentService calls it on its worker thread.
     */
    public static void showToast(final Context context, final String message) {
        // Reads the stored flag on every call; with it off, nothing is posted.
        if (SharedPreference.getDebug(context)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Unlike the overload below, this one logs only with the debug flag on.
     */
    public static void showError(Context context, String tag, String message) {
        if (SharedPreference.getDebug(context)) {
            Log.e(tag, message);
        }
    }

    public static void showError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void println(String message) {
        System.out.println(message);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; services are matched by class name only.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True unless a foreground-importance process lists this package; a null process list counts
     * as background.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String packageName : process.pkgList) {
                        if (packageName.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // False when there is no active network at all.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Gives 0 when the text is not a whole number.
     */
    public static int parseInteger(String text) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so null gives 0. "12"
            // gives 12, while "1.5" and "3000000000" give 0, as does "0".
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
