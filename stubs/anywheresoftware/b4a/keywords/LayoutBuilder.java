// Stand-in for the B4A runtime's layout loader: inflates res/layout/<name>.xml, binds views to the module's fields, runs LS_<name>.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view's place and size (and text) by 1 + rate * (screen size / 320x480 - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double ratio = (dm.widthPixels + dm.heightPixels) / (800.0 * dm.density);
        double s = 1 + scaleRate * (ratio - 1);
        if (s == 1)
            return;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayout((int) (w.getLeft() * s), (int) (w.getTop() * s),
                    w.getWidth() < 0 ? w.getWidth() : (int) (w.getWidth() * s),
                    w.getHeight() < 0 ? w.getHeight() : (int) (w.getHeight() * s));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
            }
        }
    }

    /** The wrapper that handles a view's events, by the view's class. */
    static ViewWrapper<?> wrapperFor(View v) {
        if (v instanceof BALayout) return new PanelWrapper();
        if (v instanceof EditText) return new EditTextWrapper();
        if (v instanceof RadioButton) return new CompoundButtonWrapper.RadioButtonWrapper();
        if (v instanceof Button) return new ButtonWrapper();
        if (v instanceof TextView) return new LabelWrapper();
        if (v instanceof ImageView) return new ImageViewWrapper();
        if (v instanceof ScrollView) return new ScrollViewWrapper();
        if (v instanceof HorizontalScrollView) return new HorizontalScrollViewWrapper();
        if (v instanceof WebView) return new WebViewWrapper();
        if (v instanceof Spinner) return new SpinnerWrapper();
        return new ConcreteViewWrapper();
    }

    private static void collect(ViewGroup g, ArrayList<View> out) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            out.add(c);
            if (c instanceof BALayout)
                collect((BALayout) c, out);
        }
    }

    private static Field field(Class<?> module, String name) {
        try {
            Field f = module.getDeclaredField("_" + name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent)
            throws Exception {
        Resources res = ba.context.getResources();
        // The layout is an Android XML resource here, unlike B4A, which loads the designer's .bal
        // file from the app's assets.
        int id = res.getIdentifier(name.toLowerCase(BA.cul), "layout", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null);
        ArrayList<View> all = new ArrayList<>();
        collect(root, all);
        while (root.getChildCount() > 0) {
            View c = root.getChildAt(0);
            root.removeViewAt(0);
            parent.addView(c, c.getLayoutParams());
        }
        Class<?> module = ba.moduleClass();
        Object holder = ba.activity != null && module.isInstance(ba.activity) ? ba.activity : null;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (View v : all) {
            if (v.getId() == View.NO_ID)
                continue;
            String viewName = res.getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            String event = lp instanceof BALayout.LayoutParams && ((BALayout.LayoutParams) lp).eventName != null
                    ? ((BALayout.LayoutParams) lp).eventName.toLowerCase(BA.cul) : viewName;
            if (lp instanceof BALayout.LayoutParams && "FONTAWESOME".equals(((BALayout.LayoutParams) lp).typeface))
                ((TextView) v).setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME());
            Field f = field(module, viewName);
            Object bound;
            if (f != null && !AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                // a custom view: created by its own class in place of the layout's panel
                bound = f.getType().getDeclaredConstructor().newInstance();
                PanelWrapper base = new PanelWrapper();
                base.setObject((BALayout) v);
                Method m = f.getType().getMethod("DesignerCreateView", PanelWrapper.class, BA.class, String.class);
                m.invoke(bound, base, ba, event);
                views.put(viewName, new ViewWrapperAndAnchor(base));
            } else {
                ViewWrapper w = wrapperFor(v);
                w.setObject(v);
                w.innerInitialize(ba, event, true);
                views.put(viewName, new ViewWrapperAndAnchor(w));
                bound = w;
                if (f != null && f.getType() != w.getClass()) {
                    AbsObjectWrapper o = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
                    o.setObject(v);
                    bound = o;
                }
            }
            if (f != null && (holder != null || Modifier.isStatic(f.getModifiers())))
                f.set(holder, bound);
        }
        int width = parent.getLayoutParams() != null && parent.getLayoutParams().width > 0
                ? parent.getLayoutParams().width : parent.getWidth();
        int height = parent.getLayoutParams() != null && parent.getLayoutParams().height > 0
                ? parent.getLayoutParams().height : parent.getHeight();
        try {
            Class<?> ls = Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
            ls.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, res.getDisplayMetrics().density);
        } catch (ClassNotFoundException e) {
            // a layout without a designer script
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        return views;
    }
}
