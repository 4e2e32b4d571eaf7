// Stand-in for the B4A runtime: a horizontal scroll view with its inner panel; raises ScrollChanged(position).
package anywheresoftware.b4a.objects;

import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;

/**
 * Unlike the B4A HorizontalScrollView, this stub has no ScrollPosition property, so ScrollToNow is
 * its only way to scroll.
 */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    public void Initialize(BA ba, int innerWidth, String eventName) {
        setObject(new HorizontalScrollView(ba.context));
        ScrollViewWrapper.innerPanel(getObject(), ba, innerWidth, true);
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new HorizontalScrollView(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (ba.subExists(eventName + "_scrollchanged"))
            getObject().setOnScrollChangeListener((v, x, y, oldX, oldY) ->
                    ba.raiseEvent(v, eventName + "_scrollchanged", x));
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject(ScrollViewWrapper.innerPanel(getObject(), ba, -1, true));
        return p;
    }

    public void ScrollToNow(int position) {
        getObject().scrollTo(position, 0);
    }
}
