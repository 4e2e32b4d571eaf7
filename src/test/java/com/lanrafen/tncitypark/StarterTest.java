/*
 * Tests starter's create step and its helpers against real files in the app's files directory.
 * Each test first writes the files it needs, then creates the service and reads starter's static
 * fields. Together the tests pin down which missing files get defaults, the ten-entry limit of the
 * searched-plate history, and the membership flag.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    private File dir;

    @Before
    public void setUp() throws Exception {
        // starter keeps its lists and member state in static fields, so each test starts from a
        // fresh process. Without it, one test's state would carry into the next.
        Host.freshProcess();
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    private void create() {
        // Creating the service runs starter's create step, which reads the stored files and writes
        // defaults for the missing ones.
        Robolectric.buildService(starter.class).create();
    }

    /**
     * Copying the wrapped list gives a plain list that equals List.of(...) element by element.
     */
    private static ArrayList<Object> items(List l) {
        return new ArrayList<>(l.getObject());
    }

    @Test
    public void createWritesMissingFilesBackAndReadsPresentOnes() throws Exception {
        // Only the own-plate file exists here. The other three files must be created with
        // defaults, and the member file's empty number means not a member.
        Files.writeString(new File(dir, "tnpMyCarnoList.txt").toPath(), "AAA-1111\n");
        create();
        assertEquals("{}", Files.readString(new File(dir, "tnpFavorite.txt").toPath()));
        assertEquals("", Files.readString(new File(dir, "tnpSearchedCarno.txt").toPath()));
        assertTrue(Files.readString(new File(dir, "tnpMemberInfo.txt").toPath()).contains("memberNo="));
        assertEquals(java.util.List.of("AAA-1111"), items(starter._mycarnolist));
        assertFalse(starter._ismember);
    }

    @Test
    public void createReadsStoredFavoritesHistoryAndMember() throws Exception {
        Files.writeString(new File(dir, "tnpFavorite.txt").toPath(), "{\"P1\":{\"name\":\"P1\"}}");
        Files.writeString(new File(dir, "tnpSearchedCarno.txt").toPath(), "BBB-2222\nCCC-3333\n");
        Files.writeString(new File(dir, "tnpMemberInfo.txt").toPath(), "memberNo=M0001\n");
        create();
        assertTrue(starter._favorites.getObject().containsKey("P1"));
        assertEquals(java.util.List.of("BBB-2222", "CCC-3333"), items(starter._searchedcarnolist));
        assertEquals("M0001", starter._memberno);
        assertTrue(starter._ismember);
        // A missing own-plate file is not created on start, unlike the other three.
        assertFalse(new File(dir, "tnpMyCarnoList.txt").exists());
    }

    @Test
    public void addSearchedCarnoNormalisesSkipsKnownAndKeepsTenNewest() throws Exception {
        Files.writeString(new File(dir, "tnpMyCarnoList.txt").toPath(), "OWN-0001\n");
        create();
        // The input is trimmed and upper-cased before the check, so " own-0001 " matches the
        // stored OWN-0001 and is not recorded.
        starter._addsearchedcarno("  own-0001 ");
        assertEquals(0, starter._searchedcarnolist.getSize());
        // Twelve adds give ABC-0 to ABC-11, and only the newest ten are kept: ABC-2 to ABC-11.
        // Adding ABC-11 again leaves the size at 10 with ABC-11 still last.
        for (int i = 0; i < 12; i++)
            starter._addsearchedcarno(" abc-" + i + " ");
        starter._addsearchedcarno("ABC-11");
        assertEquals(10, starter._searchedcarnolist.getSize());
        assertEquals("ABC-2", starter._searchedcarnolist.Get(0));
        assertEquals("ABC-11", starter._searchedcarnolist.Get(9));
        // The history file on disk holds the same ten entries as the list.
        assertEquals(10, Common.File.ReadList(Common.File.getDirInternal(), "tnpSearchedCarno.txt").getSize());
    }

    @Test
    public void saveMemberNoSetsMembership() throws Exception {
        create();
        starter._savememberno("M0042");
        assertTrue(starter._ismember);
        assertTrue(Files.readString(new File(dir, "tnpMemberInfo.txt").toPath()).contains("memberNo=M0042"));
        // An empty number clears membership again.
        starter._savememberno("");
        assertFalse(starter._ismember);
    }
}
