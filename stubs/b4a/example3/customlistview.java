// Stand-in for the xCustomListView B4A library: a vertical list of panels in a scroll view; raises ItemClick(index, value) and VisibleRangeChanged(first, last).
package b4a.example3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview {
    private BA ba;
    private String eventName;
    private B4XViewWrapper base;
    public B4XViewWrapper _sv;
    private BALayout inner;
    private final ArrayList<BALayout> items = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    /** Made by the layout loader in place of the layout's panel. */
    public void DesignerCreateView(PanelWrapper basePanel, BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        base = new B4XViewWrapper();
        base.setObject(basePanel.getObject());
        ScrollView sv = new ScrollView(ba.context);
        inner = new BALayout(ba.context);
        sv.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        basePanel.getObject().addView(sv, new BALayout.LayoutParams(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        _sv = new B4XViewWrapper();
        _sv.setObject(sv);
        sv.setOnScrollChangeListener((v, x, y, ox, oy) -> visibleRange());
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public B4XViewWrapper _getbase() {
        return base;
    }

    public int _getsize() {
        return items.size();
    }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(items.get(index).getChildAt(0));
        return w;
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }

    public String _add(B4XViewWrapper panel, Object value) {
        return _insertat(items.size(), panel, value);
    }

    /** The item keeps the panel's height and takes the list's width; a tap raises ItemClick. */
    public String _insertat(int index, B4XViewWrapper panel, Object value) {
        View v = panel.getObject();
        BALayout holder = new BALayout(ba.context);
        holder.addView(v, new BALayout.LayoutParams(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, panel.getHeight()));
        holder.setOnClickListener(h -> ba.raiseEvent(this, eventName + "_itemclick", items.indexOf(h),
                values.get(items.indexOf(h))));
        inner.addView(holder, new BALayout.LayoutParams(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, panel.getHeight()));
        items.add(index, holder);
        values.add(index, value);
        relayout();
        return "";
    }

    public String _removeat(int index) {
        inner.removeView(items.remove(index));
        values.remove(index);
        relayout();
        return "";
    }

    public String _clear() {
        inner.removeAllViews();
        items.clear();
        values.clear();
        relayout();
        return "";
    }

    /**
     * This jumps straight to the item's top, and an index past the end goes to the top of the
     * list, while xCustomListView's ScrollToItem scrolls there smoothly.
     */
    public String _scrolltoitem(int index) {
        ((ScrollView) _sv.getObject()).scrollTo(0, index < items.size()
                ? ((BALayout.LayoutParams) items.get(index).getLayoutParams()).top : 0);
        return "";
    }

    private void relayout() {
        int top = 0;
        for (BALayout h : items) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) h.getLayoutParams();
            // Items are stacked with no gap between them, unlike xCustomListView, which leaves a
            // divider of DividerSize between items.
            lp.top = top;
            top += lp.height;
        }
        inner.getLayoutParams().height = top;
        inner.requestLayout();
        visibleRange();
    }

    private void visibleRange() {
        if (items.isEmpty() || !ba.subExists(eventName + "_visiblerangechanged"))
            return;
        ScrollView sv = (ScrollView) _sv.getObject();
        int y = sv.getScrollY(), bottom = y + Math.max(sv.getHeight(), 1), first = -1, last = -1;
        for (int i = 0; i < items.size(); i++) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) items.get(i).getLayoutParams();
            if (lp.top + lp.height > y && lp.top < bottom) {
                if (first < 0)
                    first = i;
                last = i;
            }
        }
        // This is raised at once on every scroll and relayout, even when the range has not
        // changed, while xCustomListView raises it only when the first or last visible index
        // changes; with no item on screen both indices are 0.
        ba.raiseEvent(this, eventName + "_visiblerangechanged", Math.max(first, 0), Math.max(last, 0));
    }
}
