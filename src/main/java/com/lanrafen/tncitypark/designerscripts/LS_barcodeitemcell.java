/*
 * Only scales this layout's views by the 0.3 scale rate; no view gets an explicit size or position
 * afterwards.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_barcodeitemcell {
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
