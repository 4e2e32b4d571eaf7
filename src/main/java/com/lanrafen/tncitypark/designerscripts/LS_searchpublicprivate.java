package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_searchpublicprivate {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> LayoutMap, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(LayoutMap);
// Splits the width into halves: width 1081 gives two 540 panels, leaving one pixel unused.
LayoutMap.get("publicbtnpanel").vw.setWidth((int) ((0.5)*(width)));
LayoutMap.get("privatebtnpanel").vw.setWidth((int) ((0.5)*(width)));
LayoutMap.get("privatebtnpanel").vw.setLeft((int) ((0.5)*(width)));
}
}
