/*
 * Checks the home screen right after launch: the tab strip of seven panels with arrows that show
 * which way it can scroll, the version label, and the logo that alternates between two bitmaps on
 * a timer. setUp gives each test a fresh Host with the server running.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        host = new Host();
        host.launch();
    }

    @Test
    public void homeShowsTabsArrowsAndVersion() {
        assertEquals(main.class, host.front().getClass());
        HorizontalScrollView tabs = (HorizontalScrollView) host.view("TabsScrollView");
        assertEquals(7, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, host.view("ArrowRImageView").getVisibility());
        // Scrolled to the start, only the right arrow shows; findViewById reaches the hidden one,
        // which Host.view would not find.
        assertEquals(View.GONE, host.front().findViewById(R.id.ArrowLImageView).getVisibility());
        assertEquals("1", host.text("Label1"));
        // Host.view throws unless the panel is shown, so this checks that the first six are
        // visible.
        for (String panel : new String[] {"btnPanel1", "btnPanel2", "btnPanel3", "btnPanel4", "btnPanel5", "btnPanel6"})
            host.view(panel);

        // Scrolling by the full content width reaches the end, and settle lets the arrows swap.
        tabs.scrollTo(tabs.getChildAt(0).getWidth(), 0);
        host.settle();
        assertEquals(View.VISIBLE, host.view("ArrowLImageView").getVisibility());
        assertEquals(View.GONE, host.front().findViewById(R.id.ArrowRImageView).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the news marquee scrolls meanwhile
    public void logoSwapsOnTheTimer() {
        ImageView logo = (ImageView) host.view("LogoImageView");
        host.waitMs(2000);
        // The timer switches every 2000 ms: logo 1, then 2, then 1; assertSame compares the exact
        // bitmap objects main holds.
        assertSame(main.mostCurrent._logobitmap1.getObject(), ((BitmapDrawable) logo.getDrawable()).getBitmap());
        host.waitMs(2000);
        assertSame(main.mostCurrent._logobitmap2.getObject(), ((BitmapDrawable) logo.getDrawable()).getBitmap());
        host.waitMs(2000);
        assertSame(main.mostCurrent._logobitmap1.getObject(), ((BitmapDrawable) logo.getDrawable()).getBitmap());
    }
}
