/*
 * Scales the login layout's views, then gives two button panels half the width each, with the
 * second starting at mid-width. In each panel the icon and label are centred vertically. The icon
 * sits one sixth of the panel width from the panel's left, and the label starts 5*scale pixels
 * right of the icon.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_login {
    /**
     * With width 1080 a panel is 540 wide, so the icon sits at 90; an 80-wide icon and scale 2 put
     * the label at 90 + 80 + 10 = 180.
     */
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("btnpanel1")).vw.setWidth((int)(0.5*width));
(views.get("btnpanel2")).vw.setWidth((int)(0.5*width));
(views.get("btnpanel2")).vw.setLeft((int)(0.5*width));
(views.get("btnimage1")).vw.setTop((int)((views.get("btnpanel1")).vw.getHeight()*0.5-(views.get("btnimage1")).vw.getHeight()/2));
(views.get("btnimage1")).vw.setLeft((int)((views.get("btnpanel1")).vw.getWidth()*1.0/6));
(views.get("btnlabel1")).vw.setTop((int)((views.get("btnpanel1")).vw.getHeight()*0.5-(views.get("btnlabel1")).vw.getHeight()/2));
(views.get("btnlabel1")).vw.setLeft((int)(views.get("btnimage1").vw.getLeft()+views.get("btnimage1").vw.getWidth()+5.00*scale));
(views.get("btnimage2")).vw.setTop((int)((views.get("btnpanel2")).vw.getHeight()*0.5-(views.get("btnimage2")).vw.getHeight()/2));
(views.get("btnimage2")).vw.setLeft((int)((views.get("btnpanel2")).vw.getWidth()*1.0/6));
(views.get("btnlabel2")).vw.setTop((int)((views.get("btnpanel2")).vw.getHeight()*0.5-(views.get("btnlabel2")).vw.getHeight()/2));
(views.get("btnlabel2")).vw.setLeft((int)(views.get("btnimage2").vw.getLeft()+views.get("btnimage2").vw.getWidth()+5.00*scale));
}
}
