/*
 * Sets the designer scale rate to 0.3 first, then scales every view in the layout; nothing else is
 * moved.
 */
package com.lanrafen.tncitypark.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_paymentitemcell {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
