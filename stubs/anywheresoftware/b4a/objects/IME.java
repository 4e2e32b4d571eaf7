// Stand-in for the B4A runtime: the soft keyboard; raises <event>_heightchanged(newHeight, oldHeight) when the activity's visible height changes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

/**
 * Unlike the B4A IME, this stub has no ShowKeyboard, so it can only hide the keyboard.
 */
public class IME {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void AddHeightChangedEvent(final BA ba) {
        final View root = ba.vg;
        final int[] last = {-1};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int h = Math.min(r.height(), root.getHeight());
            if (last[0] >= 0 && h != last[0])
                ba.raiseEvent(IME.this, eventName + "_heightchanged", h, last[0]);
            last[0] = h;
        });
    }

    public void HideKeyboard(BA ba) {
        View focus = ba.activity == null ? null : ba.activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
