/*
 * Checks CloseActivity, the screen that Back on StartingActivity opens. It covers the grid of
 * other apps, the exit dialog, the way back to StartingActivity, and the rate action with and
 * without a store app.
 */
package old.black.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import old.black.hdvideodownload.Extra.CloseActivity;
import old.black.hdvideodownload.Extra.StartingActivity;
import old.black.hdvideodownload.moreapps.Apis;

public class ExitScreenTest extends AppTest {

    CloseActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(CloseActivity.class);
    }

    @Test
    public void exitScreenShowsExitAppsAndThankYouDialog() throws Exception {
        // This activity also makes its own server requests; only its Back behaviour is checked
        // here.
        StartingActivity starting = Robolectric.setupActivity(StartingActivity.class);
        starting.onBackPressed();
        assertEquals(CloseActivity.class.getName(), shadowOf(starting).getNextStartedActivity().getComponent().getClassName());

        GridView grid = activity.findViewById(R.id.rvFinishApplist);
        // The grid fills asynchronously, and three cells are expected from the server's answer.
        // Apis.apps_list holds the same apps.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertTrue(Apis.apps_list.stream().anyMatch(app -> app.getTitle().equals("Voice Recorder")));

        // Back on this screen must not finish it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.txt_exit).performClick();
        // The exit text opens a dialog whose tvExit view has a click listener; that listener is
        // not run here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tvExit).hasOnClickListeners());

        // The no text returns to StartingActivity.
        activity.findViewById(R.id.txt_no).performClick();
        assertEquals(StartingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreOrToastsWithoutOne() {
        // With checkActivities on, starting an intent that nothing resolves throws, so the first
        // tap takes the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.txt_rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // Registers an activity for market view intents, so the second tap resolves and the
        // started intent's data can be read.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        activity.findViewById(R.id.txt_rate).performClick();
        // The expected data is the market details address for this app's own package id.
        assertEquals("market://details?id=old.black.hdvideodownload", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
