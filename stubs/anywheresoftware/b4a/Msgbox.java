// Stand-in for the B4A runtime: the message boxes that are open.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    public static final ArrayList<Dialog> shown = new ArrayList<>();

    public static void dismiss(boolean onlyMsgbox) {
        for (Dialog d : new ArrayList<>(shown))
            if (d.isShowing())
                d.dismiss();
        shown.clear();
    }
}
