/*
 * Scales the help layout's views, then centres logoimageview horizontally in imgpanel's width; a
 * 600-wide panel and a 300-wide logo give left 150.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_help {
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("logoimageview")).vw.setLeft((int)((views.get("imgpanel")).vw.getWidth()*0.5-(views.get("logoimageview")).vw.getWidth()/2));
}
}
