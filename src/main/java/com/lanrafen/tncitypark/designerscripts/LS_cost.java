/*
 * Scales the cost layout's views, then stretches the second payment button panel, webview2 and the
 * query web view panel to the full layout width, and makes the last of these fill the full height
 * from the top. Each payment button's icon and label are centred vertically in their panel. The
 * icon sits one eighth of the panel width from the panel's left, and the label starts 5*scale
 * pixels right of the icon. label5 is centred on the scan barcodes panel and pushed 24*scale
 * right, label6 is placed flush to its left, and the second icon and label are then realigned to
 * these two, replacing their earlier left values.
 */
package com.lanrafen.tncitypark.designerscripts;

public class LS_cost {
    /**
     * Example: a 1000-wide scan barcodes panel, scale 2 and a 200-wide label5 give 500 + 48 - 100
     * = 448. A 100-wide label6 then sits at 348, a 60-wide second icon is centred over it at 348 +
     * 50 - 30 = 368, and the second label starts at 448.
     */
    public static void LS_general(java.util.LinkedHashMap<String,
            anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        // label6 is placed from label5's left, and the second icon from label6, so these steps
        // must keep their order.
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("paymentbtnpanel2")).vw.setWidth((int)((1.00)*width));
(views.get("paymentbtnpanel2")).vw.setLeft((int)((0.00)*width));
(views.get("querywebviewpanel")).vw.setTop((int)((0.00)*height));
(views.get("querywebviewpanel")).vw.setHeight((int)((1.00)*height));
(views.get("querywebviewpanel")).vw.setWidth((int)((1.00)*width));
(views.get("querywebviewpanel")).vw.setLeft((int)((0.00)*width));
(views.get("webview2")).vw.setWidth((int)((1.00)*width));
(views.get("webview2")).vw.setLeft((int)((0.00)*width));
(views.get("pbtnimage1")).vw.setTop((int)((views.get("paymentbtnpanel1")).vw.getHeight()*0.5-(views.get("pbtnimage1")).vw.getHeight()/2));
(views.get("pbtnimage1")).vw.setLeft((int)((views.get("paymentbtnpanel1")).vw.getWidth()*1.0/8.0));
(views.get("pbtnlabel1")).vw.setTop((int)((views.get("paymentbtnpanel1")).vw.getHeight()*0.5-(views.get("pbtnlabel1")).vw.getHeight()/2));
(views.get("pbtnlabel1")).vw.setLeft((int)(views.get("pbtnimage1").vw.getLeft()+views.get("pbtnimage1").vw.getWidth()+5.00*scale));
(views.get("pbtnimage2")).vw.setTop((int)((views.get("paymentbtnpanel2")).vw.getHeight()*0.5-(views.get("pbtnimage2")).vw.getHeight()/2));
(views.get("pbtnimage2")).vw.setLeft((int)((views.get("paymentbtnpanel2")).vw.getWidth()*1.0/8.0));
(views.get("pbtnlabel2")).vw.setTop((int)((views.get("paymentbtnpanel2")).vw.getHeight()*0.5-(views.get("pbtnlabel2")).vw.getHeight()/2));
(views.get("pbtnlabel2")).vw.setLeft((int)(views.get("pbtnimage2").vw.getLeft()+views.get("pbtnimage2").vw.getWidth()+5.00*scale));
(views.get("label5")).vw.setLeft((int)((views.get("scanbarcodesbtnpanel")).vw.getWidth()*0.5+24.00*scale-(views.get("label5")).vw.getWidth()/2));
(views.get("label6")).vw.setLeft((int)((views.get("label5")).vw.getLeft()-(views.get("label6")).vw.getWidth()));
(views.get("pbtnimage2")).vw.setLeft((int)((views.get("label6")).vw.getLeft()+(views.get("label6").vw.getLeft()+views.get("label6").vw.getWidth()-views.get("label6").vw.getLeft())/2.0-(views.get("pbtnimage2")).vw.getWidth()/2.0));
(views.get("pbtnlabel2")).vw.setLeft((int)((views.get("label5")).vw.getLeft()));
}
}
