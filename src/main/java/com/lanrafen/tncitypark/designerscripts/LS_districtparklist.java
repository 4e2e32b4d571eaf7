/*
 * Only applies the 0.3 scale rate to every view in the views map; sizes and positions are
 * otherwise left as scaled.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_districtparklist {
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
