// Stand-in for the B4A runtime's BALayout: a panel that places each child at its left, top, width and height.
package anywheresoftware.b4a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    /** Inflated from a layout file: children give android:layout_x and layout_y. */
    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Layout files here give dp, which Android scales itself: nothing to keep. */
    public static void setDeviceScale(float scale) {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;
        /** The B4A event name that the layout gives the view (attribute b4a:event), or null. */
        public String eventName;
        /** The typeface the layout gives the view (attribute b4a:typeface, FONTAWESOME), or null. */
        public String typeface;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }

    public static final String LAYOUT_NS = "http://b4a/layout";
    private static final int[] POSITION = {android.R.attr.layout_x, android.R.attr.layout_y};

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(getContext(), attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, POSITION);
        LayoutParams lp = new LayoutParams(a.getDimensionPixelOffset(0, 0),
                a.getDimensionPixelOffset(1, 0), p.width, p.height);
        a.recycle();
        lp.eventName = attrs.getAttributeValue(LAYOUT_NS, "event");
        lp.typeface = attrs.getAttributeValue(LAYOUT_NS, "typeface");
        return lp;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, p.width, p.height);
    }

    private static int spec(int size, int parentSize) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT)
            return MeasureSpec.makeMeasureSpec(Math.max(parentSize, 0), MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT)
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int maxRight = 0, maxBottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(spec(lp.width, w - lp.left), spec(lp.height, h - lp.top));
            maxRight = Math.max(maxRight, lp.left + c.getMeasuredWidth());
            maxBottom = Math.max(maxBottom, lp.top + c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxRight, widthMeasureSpec), resolveSize(maxBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
        }
    }
}
