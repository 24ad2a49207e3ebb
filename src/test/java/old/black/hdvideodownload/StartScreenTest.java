/*
 * Checks MainActivity, the start screen. The server's answer fills the app grid and the Apis
 * fields, and the install is reported once and recorded in preferences. An offline launch reports
 * nothing, an answer of the wrong shape changes nothing, and a logo tap opens that app's link.
 */
package old.black.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import old.black.hdvideodownload.Extra.MainActivity;
import old.black.hdvideodownload.Extra.StartingActivity;
import old.black.hdvideodownload.moreapps.Apis;

public class StartScreenTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Apis fields are static and keep values between tests, so this is cleared first. The
        // bad-answer test relies on it staying empty.
        Apis.PRIVACY_POLICY = "";
    }

    private MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.Applist);
        // The grid fills asynchronously; three cells mean the server's app list was bound.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        return activity;
    }

    @Test
    public void startScreenFillsGridReportsInstallAndOpensStartingActivity() throws Exception {
        MainActivity activity = launch();

        assertEquals("http://moreapps.example/privacy", Apis.PRIVACY_POLICY);
        assertEquals("market://search?q=pub:Example", Apis.MORE_APPS);
        // The launch request must include at least these two permissions; others may be in the
        // same request.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)));
        // The report arrives on a background thread, so it is polled for. Its body carries the
        // URL-encoded package name.
        waitFor(() -> server.installReports.size() == 1);
        assertTrue(server.installReports.get(0).contains("package=old.black.hdvideodownload"));
        // Preference gm becomes 1 after a launch that reports; the offline test shows it staying
        // 0.
        waitFor(() -> "1".equals(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("gm", "")));

        // Back must not finish this screen; only the start button moves on.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.start).performClick();
        assertEquals(StartingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineLaunchLeavesInstallUnreported() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before launch, so no install report should be sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("0", activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));
        // The sleep gives any stray background report time to reach the server before checking
        // that none did.
        Thread.sleep(200);
        assertTrue(server.installReports.isEmpty());
    }

    @Test
    public void badAnswerLeavesGridAsItIs() throws Exception {
        // This address answers a video's JSON, which has none of the keys that the start screen reads.
        Apis.Host = server.url + "dm/video/x5kbb77/";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits until something is logged under the tag app, taken as the sign that the answer was
        // handled.
        waitFor(() -> ShadowLog.getLogsForTag("app").size() > 0);

        // Runs any remaining posted work, so an adapter set late would be seen by the assertion
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.Applist)).getAdapter());
        assertEquals("", Apis.PRIVACY_POLICY);
    }

    @Test
    public void logoTapOpensTheAppsLink() throws Exception {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.Applist);

        // Clicks the logo in the second cell, so the started intent must carry the url of the
        // second entry in Apis.apps_list.
        grid.getChildAt(1).findViewById(R.id.imglogo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Apis.apps_list.get(1).getUrl(), intent.getDataString());
    }
}
