/*
 * Scales the layout's views, then splits two button panels into equal halves; the second starts at
 * mid-width, and the first keeps its scaled left. In each panel the icon and label are centred
 * vertically. The icon sits one seventh of the panel width from the panel's left, and the label
 * starts scale pixels right of the icon.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_friendly {
    /**
     * With width 1080 each panel is 540 wide, and the icon's left is 540/7 = 77.1, truncated to
     * 77.
     */
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("btnpanel1")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel2")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel2")).vw.setLeft((int)(width*0.5));
(views.get("btnimage1")).vw.setTop((int)((views.get("btnpanel1")).vw.getHeight()*0.5-(views.get("btnimage1")).vw.getHeight()/2));
(views.get("btnimage1")).vw.setLeft((int)((views.get("btnpanel1")).vw.getWidth()*1.0/7));
(views.get("btnlabel1")).vw.setTop((int)((views.get("btnpanel1")).vw.getHeight()*0.5-(views.get("btnlabel1")).vw.getHeight()/2));
(views.get("btnlabel1")).vw.setLeft((int)(views.get("btnimage1").vw.getLeft()+views.get("btnimage1").vw.getWidth()+scale*1.0));
(views.get("btnimage2")).vw.setTop((int)((views.get("btnpanel2")).vw.getHeight()*0.5-(views.get("btnimage2")).vw.getHeight()/2));
(views.get("btnimage2")).vw.setLeft((int)((views.get("btnpanel2")).vw.getWidth()*1.0/7));
(views.get("btnlabel2")).vw.setTop((int)((views.get("btnpanel2")).vw.getHeight()*0.5-(views.get("btnlabel2")).vw.getHeight()/2));
(views.get("btnlabel2")).vw.setLeft((int)(views.get("btnimage2").vw.getLeft()+views.get("btnimage2").vw.getWidth()+scale*1.0));
}
}
