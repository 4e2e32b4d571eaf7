/*
 * Checks that each home-screen button, tab and the marquee opens its screen, and that Back returns
 * to main. A shared helper runs each check. A second test shows that a saved member number
 * switches the login entries to the member screen.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Host host;

    /**
     * The server has to be running before launch, because the app fetches data from it as it
     * starts.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        host = new Host();
        host.launch();
    }

    /**
     * Each assertion message is the view name, so a failure shows which table row broke; the
     * second check also shows that Back lands on main again.
     */
    private void opens(String view, Class<?> screen) {
        host.tap(view);
        assertEquals(view, screen, host.front().getClass());
        host.back();
        assertEquals(view, main.class, host.front().getClass());
    }

    @Test
    public void eachHomeButtonAndTabOpensItsScreenAndBackReturns() {
        // Each row is a view name and the screen class it should open. For a non-member, btnPanel4
        // and Tab4 open login.
        Object[][] table = {
                {"btnPanel1", cost.class}, {"btnPanel2", carpark.class}, {"btnPanel3", news.class},
                {"btnPanel4", login.class}, {"btnPanel5", towing.class}, {"btnPanel6", report.class},
                {"Tab1", cost.class}, {"Tab2", news.class}, {"Tab3", carpark.class}, {"Tab4", login.class},
                {"Tab5", friendly.class}, {"Tab6", help.class}, {"Tab7", favorite.class}, {"MarqueeLabel", news.class}};
        for (Object[] row : table)
            opens((String) row[0], (Class<?>) row[1]);
    }

    @Test
    public void memberButtonAndTabOpenMemberForAMember() throws Exception {
        // A non-empty member number sets starter._ismember, as StarterTest shows, so the same two
        // entries now open member instead of login.
        starter._savememberno("10001");
        opens("btnPanel4", member.class);
        opens("Tab4", member.class);
    }
}
