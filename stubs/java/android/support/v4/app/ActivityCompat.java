/*
 * Replacement for support-v4's android.support.v4.app.ActivityCompat, which the game brings (Maven
 * Central serves support-v4 only in a version without this member). Only checkSelfPermission: the
 * context's own check of the permission for this process.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
