// Stand-in for the B4A runtime's keywords: the subs every module calls without an object.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final File File = null;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
    public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    public static final Regex Regex = null;
    public static final ApplicationWrapper Application = new ApplicationWrapper();

    /** The app's own package information. */
    public static class ApplicationWrapper {
        public int getVersionCode() {
            try {
                return BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.packageName, 0).versionCode;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return !s.trim().isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** $"..."$ strings: a number without needless decimals (but all of its digits), anything else as its text. */
    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored here, unlike B4A, where a smart string may name a format
        // (a number pattern, Date, Time, DateTime or xml) that changes the text.
        if (value instanceof Number) {
            if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
                return String.valueOf(((Number) value).longValue());
            return BA.NumberToString(((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }

    public static void LogImpl(String id, String text, int color) {
        // The id and color are ignored here, while B4A's log shows a LogColor line in its color.
        BA.Log(text);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static List ArrayToList(boolean[] array) {
        Object[] o = new Object[array.length];
        for (int i = 0; i < array.length; i++)
            o[i] = array[i];
        return ArrayToList(o);
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.sharedProcessBA.lastException);
        return e;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    /** The activity in front (the current activity of the module, else any visible one). */
    static Context uiContext(BA ba) {
        BA a = ba.activityOrProcess();
        if (a.context instanceof Activity)
            return a.context;
        Activity front = ServiceHelper.frontActivity();
        return front != null ? front : BA.applicationContext;
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i;
        if (activity instanceof Class)
            i = new Intent(BA.applicationContext, (Class<?>) activity);
        else if (activity instanceof IntentWrapper)
            i = ((IntentWrapper) activity).getObject();
        else if (activity instanceof Intent)
            i = (Intent) activity;
        else
            i = new Intent(BA.applicationContext, ServiceHelper.classOf(String.valueOf(activity)));
        Context c = uiContext(ba);
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static ProgressDialog progress;

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progress = new ProgressDialog(uiContext(ba));
        progress.setMessage(text);
        // The dialog cannot be cancelled here, unlike B4A's ProgressDialogShow, whose dialog the
        // Back key removes.
        progress.setCancelable(false);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
        progress = null;
    }

    /**
     * Returns as soon as the dialog is shown, unlike B4A's Msgbox, which is modal and returns only
     * once the user closes the box.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        AlertDialog d = new AlertDialog.Builder(uiContext(ba)).setMessage(message).setTitle(title)
                .setPositiveButton("OK", null).create();
        Msgbox.shown.add(d);
        d.show();
    }

    /** The user's presses in Msgbox2's dialogs, in turn, by button text: queued by the host before the tap that opens one. */
    public static final java.util.ArrayDeque<String> msgbox2Answers = new java.util.ArrayDeque<>();

    /**
     * Modal: returns once the user has pressed a button, with that button's DialogResponse. The user's press is
     * the next queued answer; none (or a text no button shows) is the user backing out: CANCEL.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        // No dialog is shown and the icon is ignored here, unlike B4A, whose Msgbox2 opens a modal
        // box with these buttons and icon; the result comes only from msgbox2Answers.
        String answer = msgbox2Answers.poll();
        BA.Log("Msgbox2: " + title + " / " + message + " -> " + answer);
        if (answer == null || answer.isEmpty() || !answer.equals(positive) && !answer.equals(negative))
            return anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
        return answer.equals(positive) ? anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE
                : anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE;
    }

    /** Shows the dialog; the pressed button raises msgbox_result with its DialogResponse. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final Object[] self = new Object[1];
        DialogInterface.OnClickListener l = (dialog, which) -> ba.raiseEvent(self[0], "msgbox_result", which);
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setMessage(message).setTitle(title)
                .setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
        AlertDialog d = b.create();
        d.setOnCancelListener(dialog -> ba.raiseEvent(self[0], "msgbox_result",
                anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        self[0] = d;
        Msgbox.shown.add(d);
        d.show();
        return d;
    }

    /** In a paused activity the sub resumes once the activity does. */
    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int ms) {
        BA.handler.postDelayed(() -> ba.runWhenResumed(() -> BA.resumeSub(ba, rsub, null)), Math.max(ms, 0));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        BA.waitFor(event, ba, rsub, sender);
    }

    public static Object CallSubNew(BA ba, Object module, String sub) {
        return BA.callSub(module, sub);
    }

    public static Object CallSubNew2(BA ba, Object module, String sub, Object arg) {
        return BA.callSub(module, sub, arg);
    }

    public static void CallSubDelayed(BA ba, Object module, String sub) {
        ServiceHelper.callSubDelayed(module, sub);
    }

    public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg) {
        ServiceHelper.callSubDelayed(module, sub, arg);
    }
}
