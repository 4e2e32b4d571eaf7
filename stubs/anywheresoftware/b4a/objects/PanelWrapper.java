// Stand-in for the B4A runtime: a panel (BALayout) that holds views and layouts.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Unlike the B4A Panel, this stub has no GetView, so child views can be counted and all removed,
 * but not fetched by index.
 */
public class PanelWrapper extends ViewWrapper<BALayout> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, getObject());
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
