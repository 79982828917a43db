/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer, which the Unity game that loads this
 * plug-in provides. Only the members that the plug-in calls: the current activity (set here by
 * the example or a test) and UnitySendMessage, which only logs the message and reaches no game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
    }
}
