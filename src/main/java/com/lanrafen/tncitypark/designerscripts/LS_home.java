/*
 * Scales the home layout's views, then sizes the top area and the six-button grid against the
 * layout width. The logo takes 90% of the width starting 5% in, and the marquee label takes 95%
 * starting 2.5% in, which leaves equal margins on both sides. Each of the six panels is half the
 * width; panels 4 to 6 start at mid-width, while 1 to 3 keep their scaled left. Each button image,
 * and btnicon6label in panel 6, is centred in its panel, and each label matches its panel's width,
 * so the panel widths must be set first.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_home {
    /**
     * With width 1000 the logo is 900 wide at 50 and the marquee 950 wide at 25. Each panel is 500
     * wide, so a 120-wide image lands at 250 - 60 = 190.
     */
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("logoimageview")).vw.setWidth((int)((0.90)*width));
(views.get("logoimageview")).vw.setLeft((int)((0.05)*width));
(views.get("marqueelabel")).vw.setWidth((int)((0.95)*width));
(views.get("marqueelabel")).vw.setLeft((int)((0.025)*width));
(views.get("btnpanel1")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel2")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel3")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel4")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel5")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel6")).vw.setWidth((int)(width*0.5));
(views.get("btnpanel4")).vw.setLeft((int)(width*0.5));
(views.get("btnpanel5")).vw.setLeft((int)(width*0.5));
(views.get("btnpanel6")).vw.setLeft((int)(width*0.5));
(views.get("btnimage1")).vw.setLeft((int)((views.get("btnpanel1")).vw.getWidth()*0.5-(views.get("btnimage1")).vw.getWidth()/2));
(views.get("btnimage2")).vw.setLeft((int)((views.get("btnpanel2")).vw.getWidth()*0.5-(views.get("btnimage2")).vw.getWidth()/2));
(views.get("btnimage3")).vw.setLeft((int)((views.get("btnpanel3")).vw.getWidth()*0.5-(views.get("btnimage3")).vw.getWidth()/2));
(views.get("btnimage4")).vw.setLeft((int)((views.get("btnpanel4")).vw.getWidth()*0.5-(views.get("btnimage4")).vw.getWidth()/2));
(views.get("btnimage5")).vw.setLeft((int)((views.get("btnpanel5")).vw.getWidth()*0.5-(views.get("btnimage5")).vw.getWidth()/2));
(views.get("btnimage6")).vw.setLeft((int)((views.get("btnpanel6")).vw.getWidth()*0.5-(views.get("btnimage6")).vw.getWidth()/2));
(views.get("btnicon6label")).vw.setLeft((int)((views.get("btnpanel6")).vw.getWidth()*0.5-(views.get("btnicon6label")).vw.getWidth()/2));
(views.get("btnlabel1")).vw.setWidth((views.get("btnpanel1")).vw.getWidth());
(views.get("btnlabel2")).vw.setWidth((views.get("btnpanel2")).vw.getWidth());
(views.get("btnlabel3")).vw.setWidth((views.get("btnpanel3")).vw.getWidth());
(views.get("btnlabel4")).vw.setWidth((views.get("btnpanel4")).vw.getWidth());
(views.get("btnlabel5")).vw.setWidth((views.get("btnpanel5")).vw.getWidth());
(views.get("btnlabel6")).vw.setWidth((views.get("btnpanel6")).vw.getWidth());
}
}
