/*
 * Scales views at rate 0.3, then gives btnpanel1 the left half of the layout width and btnpanel2
 * the right half.
 */
package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_smsverification {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// A width of 1080 makes both panels 540 wide and places btnpanel2 at left 540.
views.get("btnpanel1").vw.setWidth((int) ((0.5)*(width)));
views.get("btnpanel2").vw.setWidth((int) ((0.5)*(width)));
views.get("btnpanel2").vw.setLeft((int) ((0.5)*(width)));
}
}
