/*
 * Scales the car park layout's views by the 0.3 rate, then rebuilds its seven buttons as two equal
 * columns. Panels 1, 3 and 5 go to the right half and panels 2, 4, 6 and 7 to the left half, each
 * half the layout width. Each button image is then centred horizontally in its panel, and each
 * label is stretched to its panel's width. The image and label steps read the panel widths set
 * just before them, so the panel sizing must run first.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_carpark {
    /**
     * With width 1080 each panel becomes 540 wide; a 200-wide image gets left 540*0.5 - 200/2 =
     * 170, and an odd image width loses its half pixel to integer division.
     */
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        // Each name looked up below must be a key in views, since get returns null for a missing
        // key and the next call then throws NullPointerException.
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("btnpanel1")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel2")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel3")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel4")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel5")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel6")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel7")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel1")).vw.setLeft((int)(width*0.5));
(views.get("btnpanel2")).vw.setLeft((int)(width*0));
(views.get("btnpanel3")).vw.setLeft((int)(width*0.5));
(views.get("btnpanel4")).vw.setLeft((int)(width*0));
(views.get("btnpanel5")).vw.setLeft((int)(width*0.5));
(views.get("btnpanel6")).vw.setLeft((int)(width*0));
(views.get("btnpanel7")).vw.setLeft((int)(width*0));
(views.get("btnimage1")).vw.setLeft((int)((views.get("btnpanel1")).vw.getWidth()*0.5-(views.get("btnimage1")).vw.getWidth()/2));
(views.get("btnimage2")).vw.setLeft((int)((views.get("btnpanel2")).vw.getWidth()*0.5-(views.get("btnimage2")).vw.getWidth()/2));
(views.get("btnimage3")).vw.setLeft((int)((views.get("btnpanel3")).vw.getWidth()*0.5-(views.get("btnimage3")).vw.getWidth()/2));
(views.get("btnimage4")).vw.setLeft((int)((views.get("btnpanel4")).vw.getWidth()*0.5-(views.get("btnimage4")).vw.getWidth()/2));
(views.get("btnimage5")).vw.setLeft((int)((views.get("btnpanel5")).vw.getWidth()*0.5-(views.get("btnimage5")).vw.getWidth()/2));
(views.get("btnimage6")).vw.setLeft((int)((views.get("btnpanel6")).vw.getWidth()*0.5-(views.get("btnimage6")).vw.getWidth()/2));
(views.get("btnimage7")).vw.setLeft((int)((views.get("btnpanel7")).vw.getWidth()*0.5-(views.get("btnimage7")).vw.getWidth()/2));
(views.get("btnlabel1")).vw.setWidth((views.get("btnpanel1")).vw.getWidth());
(views.get("btnlabel2")).vw.setWidth((views.get("btnpanel2")).vw.getWidth());
(views.get("btnlabel3")).vw.setWidth((views.get("btnpanel3")).vw.getWidth());
(views.get("btnlabel4")).vw.setWidth((views.get("btnpanel4")).vw.getWidth());
(views.get("btnlabel5")).vw.setWidth((views.get("btnpanel5")).vw.getWidth());
(views.get("btnlabel6")).vw.setWidth((views.get("btnpanel6")).vw.getWidth());
(views.get("btnlabel7")).vw.setWidth((views.get("btnpanel7")).vw.getWidth());
}
}
