// Stand-in for B4A's RuntimePermissions library: checks a dangerous permission and asks the user for it.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Granted: Activity_PermissionResult(permission, True) follows; else the activity asks the user and Android answers it. */
    public void CheckAndRequest(BA ba, String permission) {
        BA target = ba.activityOrProcess();
        if (Check(permission)) {
            target.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
                    new Object[] {permission, true});
            return;
        }
        Activity activity = target.activity != null ? target.activity : ServiceHelper.current(ba.moduleClass());
        if (activity == null) {
            BA.LogInfo("No activity to ask for " + permission);
            target.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
                    new Object[] {permission, false});
            return;
        }
        activity.requestPermissions(new String[] {permission}, 1);
    }
}
