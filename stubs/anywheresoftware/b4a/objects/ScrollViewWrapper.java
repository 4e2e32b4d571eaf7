// Stand-in for the B4A runtime: a vertical scroll view with its inner panel; raises ScrollChanged(position).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Unlike the B4A ScrollView, this stub has no ScrollPosition property, so ScrollToNow is its only
 * way to scroll.
 */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public void Initialize(BA ba, int innerHeight) {
        setObject(new ScrollView(ba.context));
        innerPanel(getObject(), ba, innerHeight, false);
        innerInitialize(ba, "", true);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ScrollView(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (ba.subExists(eventName + "_scrollchanged"))
            getObject().setOnScrollChangeListener((v, x, y, oldX, oldY) ->
                    ba.raiseEvent(v, eventName + "_scrollchanged", y));
    }

    /** The panel inside a scroll view: made on first use, as long as the view (or as wide). */
    static BALayout innerPanel(ViewGroup scroll, BA ba, int size, boolean horizontal) {
        if (scroll.getChildCount() > 0)
            return (BALayout) scroll.getChildAt(0);
        BALayout panel = new BALayout(scroll.getContext());
        ViewGroup.LayoutParams own = scroll.getLayoutParams();
        if (size < 0)
            size = own == null ? 0 : Math.max(horizontal ? own.width : own.height, 0);
        scroll.addView(panel, horizontal ? new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return panel;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject(innerPanel(getObject(), ba, -1, false));
        return p;
    }

    public void ScrollToNow(int position) {
        getObject().scrollTo(0, position);
    }
}
