/*
 * Scales views at rate 0.3, then splits the layout width evenly so publicbtnpanel fills the left
 * half and privatebtnpanel the right.
 */
package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_searchpublicprivate {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// A width of 1080 gives each panel a width of 540, with privatebtnpanel starting at 540.
views.get("publicbtnpanel").vw.setWidth((int) ((0.5)*(width)));
views.get("privatebtnpanel").vw.setWidth((int) ((0.5)*(width)));
views.get("privatebtnpanel").vw.setLeft((int) ((0.5)*(width)));
}
}
