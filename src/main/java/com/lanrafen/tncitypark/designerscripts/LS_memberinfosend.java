/*
 * Scales the layout's views, then centres sendbutton horizontally across the layout width; width
 * 1000 and a 300-wide button give left 500 - 150 = 350.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_memberinfosend {
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("sendbutton")).vw.setLeft((int)(0.5*width-(views.get("sendbutton")).vw.getWidth()/2));
}
}
