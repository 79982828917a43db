package com.dorlanix;

import static com.dorlanix.TestSupport.app;
import static com.dorlanix.TestSupport.idle;
import static com.dorlanix.TestSupport.logged;
import static com.dorlanix.TestSupport.notification;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorlanix.receiver.DeviceBootCompletedReceiver;
import com.dorlanix.utils.JSONParsingUtils;
import com.dorlanix.utils.NotificationDataManager;
import com.dorlanix.utils.SharedPreference;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    private static void tapDemoNotification() throws Exception {
        PluginClass.launchDemoPush(app());
        // Sending the content intent stands in for a tap.
        notification(22).contentIntent.send();
        idle();
    }

    private static void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // With only this package listed, its importance alone decides whether the app counts as in
        // the background.
        process.pkgList = new String[]{app().getPackageName()};
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void notificationTapSetsTheFlagAndTellsUnity() throws Exception {
        setForeground(true);
        tapDemoNotification();
        assertTrue(PluginClass.isAppLaunchedFromNotification(app()));
        assertTrue(logged(UnityPlayer.TAG, "UnitySendMessage(LocationManager, NotificationPanelOpen, true)"));
        // In the foreground no activity is launched; Unity is only messaged.
        assertNull(shadowOf(app()).getNextStartedActivity());
        PluginClass.resetAppLaunchedVariable(app());
        assertFalse(PluginClass.isAppLaunchedFromNotification(app()));
    }

    @Test
    public void notificationTapRelaunchesTheGameFromTheBackground() throws Exception {
        ComponentName game = new ComponentName(app(), "com.unity3d.player.UnityPlayerActivity");
        // A launcher activity must be resolvable for the background relaunch to find the game.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(game, launcher);
        setForeground(false);

        tapDemoNotification();
        assertEquals(game, shadowOf(app()).getNextStartedActivity().getComponent());
        assertTrue(logged(UnityPlayer.TAG, "UnitySendMessage(LocationManager, NotificationPanelOpen, true)"));
    }

    @Test
    public void bootClearsTheStoredFencesAndOtherActionsDoNothing() throws Exception {
        NotificationDataManager.saveNotificationList(app(),
                JSONParsingUtils.parseNotificationArrayList(new JSONArray("[" + TestSupport.fence(1) + "]")));
        SharedPreference.setIsApiHit(app(), true);

        // The locked-boot action leaves the stored fences in place.
        new DeviceBootCompletedReceiver().onReceive(app(), new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        assertEquals(1, new JSONArray(PluginClass.getNotifications(app())).length());

        // Sent as a broadcast so the receiver's registration is exercised; idle delivers it.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals("", PluginClass.getNotifications(app()));
        assertFalse(SharedPreference.getIsApiHit(app()));
    }
}
