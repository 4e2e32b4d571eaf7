package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_smsverification {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> LayoutMap, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(LayoutMap);
// Side-by-side halves: width 720 makes both panels 360, with the second starting at 360.
LayoutMap.get("btnpanel1").vw.setWidth((int) ((0.5)*(width)));
LayoutMap.get("btnpanel2").vw.setWidth((int) ((0.5)*(width)));
LayoutMap.get("btnpanel2").vw.setLeft((int) ((0.5)*(width)));
}
}
