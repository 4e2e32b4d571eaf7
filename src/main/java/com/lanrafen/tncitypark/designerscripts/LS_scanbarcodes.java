/*
 * Scales all views at rate 0.3, centres panel2 horizontally in the layout width, then centres
 * panel3 on panel2's midpoint in both directions.
 */
package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_scanbarcodes {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel2").vw.setLeft((int) (((0.5)*(width))-((views.get("panel2").vw.getWidth())/2)));
// This must follow the panel2 move because it reads panel2's new left; width 1080, panel2 600 and
// panel3 200 give lefts of 240 and 440.
views.get("panel3").vw.setLeft((int) (((views.get("panel2").vw.getLeft())+((views.get("panel2").vw.getWidth())/2))-((views.get("panel3").vw.getWidth())/2)));
views.get("panel3").vw.setTop((int) (((views.get("panel2").vw.getTop())+((views.get("panel2").vw.getHeight())/2))-((views.get("panel3").vw.getHeight())/2)));
}
}
