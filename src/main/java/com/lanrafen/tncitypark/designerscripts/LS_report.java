/*
 * Scales the layout's views at rate 0.3, then moves msglabel vertically using the scaled sizes.
 */
package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_report {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Runs after scaleAll so both heights are final; a darkcurtainpanel height of 800 and a label
// height of 100 give a top of 350.
views.get("msglabel").vw.setTop((int) (((views.get("darkcurtainpanel").vw.getHeight())/2.0)-((views.get("msglabel").vw.getHeight())/2)));
}
}
