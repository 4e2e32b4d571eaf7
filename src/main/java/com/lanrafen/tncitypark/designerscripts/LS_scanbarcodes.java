package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_scanbarcodes {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> LayoutMap, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(LayoutMap);
// Centres panel2 across the screen: width 1080 and panel2 width 600 give left 240.
LayoutMap.get("panel2").vw.setLeft((int) (((0.5)*(width))-((LayoutMap.get("panel2").vw.getWidth())/2)));
// Reads panel2's new left, so keep after it; panel3 200 wide gets 240+300-100=440.
LayoutMap.get("panel3").vw.setLeft((int) (((LayoutMap.get("panel2").vw.getLeft())+((LayoutMap.get("panel2").vw.getWidth())/2))-((LayoutMap.get("panel3").vw.getWidth())/2)));
LayoutMap.get("panel3").vw.setTop((int) (((LayoutMap.get("panel2").vw.getTop())+((LayoutMap.get("panel2").vw.getHeight())/2))-((LayoutMap.get("panel3").vw.getHeight())/2)));
}
}
