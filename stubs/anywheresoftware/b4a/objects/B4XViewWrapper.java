// Stand-in for the B4A runtime: the cross-platform view wrapper, over any view.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public String getText() {
        return ((TextView) getObject()).getText().toString();
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ((BALayout) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getNumberOfViews() {
        return ((BALayout) getObject()).getChildCount();
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, (BALayout) getObject());
    }

    /** A scroll view's inner panel. */
    public B4XViewWrapper getScrollViewInnerPanel() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((android.view.ViewGroup) getObject()).getChildAt(0));
        return w;
    }

    /** Without animation here: the view takes its new place at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored here, while B4XView.SetLayoutAnimated moves the view to its new
        // place over that many milliseconds.
        SetLayout(left, top, width, height);
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(p.getObject());
            return w;
        }
    }
}
