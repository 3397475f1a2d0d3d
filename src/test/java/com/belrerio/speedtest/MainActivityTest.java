/*
 * Robolectric tests of the app as launched from its manifest, using Launch's helpers. They cover
 * the order of the saved-tests list and an empty list, deleting a row through its delete image, a
 * full upload run against the stub UploadServer, an upload to a closed port, and direct
 * SpeedTestDatabase calls. Rows are written through db before Launch.launch so the list binds them
 * at start. The tests expect each test to begin with no saved rows, as the empty-list test
 * asserts.
 */
package com.belrerio.speedtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrerio.speedtest.Database.SpeedTestDatabase;
import com.belrerio.speedtest.Test.HttpUploadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fixed dates, with DAY2 later, let rows be told apart by date.
     */
    static final String DAY1 = "2026-12-01 10:00:00";
    static final String DAY2 = "2026-12-02 11:30:00";
    /**
     * Built on the Robolectric application, so rows added here are the ones the launched activity
     * lists.
     */
    final SpeedTestDatabase db = new SpeedTestDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void startShowsSavedTestsNewestOnTop() throws Exception {
        db.addTest("12", "40.5", "8.25", DAY1);
        db.addTest("15", "38.0", "7.5", DAY2);
        ViewGroup list = Launch.launch().findViewById(R.id.rvList);
        assertEquals(2, list.getChildCount());
        // The DAY2 row was added last and is child 0, so the newest test is on top.
        assertArrayEquals(new String[] {"15", "38.0", "7.5", DAY2}, Launch.texts(list.getChildAt(0)));
        assertArrayEquals(new String[] {"12", "40.5", "8.25", DAY1}, Launch.texts(list.getChildAt(1)));
    }

    @Test
    public void startWithNoSavedTestShowsAnEmptyList() throws Exception {
        ViewGroup list = Launch.launch().findViewById(R.id.rvList);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void deleteImageRemovesItsRowFromListAndDatabase() throws Exception {
        db.addTest("12", "40.5", "8.25", DAY1);
        db.addTest("15", "38.0", "7.5", DAY2);
        ViewGroup list = Launch.launch().findViewById(R.id.rvList);
        // Deleting child 0 removes the DAY2 row; the list, the database count, the surviving DAY1
        // row and a "DELETED" toast are all checked.
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        assertEquals(1, list.getChildCount());
        assertEquals(DAY1, Launch.texts(list.getChildAt(0))[3]);
        assertEquals(1, db.getRowCount());
        assertEquals(DAY1, db.testler().get(0).get("date"));
        assertEquals("DELETED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRunsAnUploadTestAndSavesItOnTop() throws Exception {
        db.addTest("12", "40.5", "8.25", DAY1);
        Launch.startUploadServer();
        Activity activity = Launch.launch();
        Launch.pressStart(activity);
        ViewGroup list = activity.findViewById(R.id.rvList);
        assertEquals(2, list.getChildCount());
        String[] row = Launch.texts(list.getChildAt(0));
        assertEquals("-", row[0]);
        assertEquals("-", row[1]);
        assertTrue(Double.parseDouble(row[2]) > 0);
        // Matches the yyyy-MM-dd HH:mm:ss pattern saveTest formats with.
        assertTrue(row[3].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // testler lists rows oldest first, so the new row is index 1 there while the list shows it
        // at index 0.
        assertEquals(row[2], db.testler().get(1).get("upload"));
    }

    @Test
    public void uploadTestEndsWhenTheServerIsUnreachable() throws Exception {
        int closedPort;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpUploadTest test = new HttpUploadTest("http://localhost:" + closedPort + "/upload");
        test.start();
        // The 30-second bound makes a hang fail the test instead of blocking it.
        test.join(30000);
        assertFalse(test.isAlive());
        assertEquals(0, test.getUploadRate(), 0);
    }

    @Test
    public void databaseCalls() {
        db.addTest("12", "40.5", "8.25", DAY1);
        db.addTest("13", "41.0", "8.5", DAY1);
        db.addTest("15", "38.0", "7.5", DAY2);
        assertEquals(3, db.getRowCount());
        // testDetay(2) returns the second inserted row as a map without its id.
        assertEquals(Map.of("ping", "13", "download", "41.0", "upload", "8.5", "date", DAY1), db.testDetay(2));
        assertTrue(db.testDetay(99).isEmpty());
        // After deleting id 1, id 3 still names the DAY2 row, so ids are not renumbered.
        db.deleteTest("1");
        assertEquals(2, db.getRowCount());
        assertEquals("15", db.testDetay(3).get("ping"));
        db.resetTables();
        assertEquals(0, db.getRowCount());
    }
}
