/*
 * Scales the layout's views, then centres msglabel vertically in darkcurtainpanel; an 800-high
 * panel and a 100-high label give top 400 - 50 = 350.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_intensitymap {
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("msglabel")).vw.setTop((int)((views.get("darkcurtainpanel")).vw.getHeight()/2.0-(views.get("msglabel")).vw.getHeight()/2));
}
}
