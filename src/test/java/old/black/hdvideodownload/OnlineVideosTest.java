/*
 * Runs the online part of the app against the server. It covers StartingActivity's first list and
 * a search, a tap that opens MediaPlayerActivity or only toasts when offline, direct
 * Global_Interface calls, and the player's links and related requests, including an unknown id.
 */
package old.black.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import old.black.hdvideodownload.DailyMotionIntegration.Interface.ApiClient;
import old.black.hdvideodownload.DailyMotionIntegration.Interface.Global_Interface;
import old.black.hdvideodownload.DailyMotionIntegration.MediaPlayerActivity;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.Users;
import old.black.hdvideodownload.Extra.StartingActivity;

public class OnlineVideosTest extends AppTest {

    /** The rows bound, once the list has laid them out. */
    private static int rows(RecyclerView list) {
        // Counts rows only after layout has produced children. An adapter that is set but not yet
        // laid out still reads 0, so waitFor keeps polling.
        return list.getAdapter() == null || list.getChildCount() == 0 ? 0 : list.getAdapter().getItemCount();
    }

    private static String title(RecyclerView list, int row) {
        // row is a child index, which equals the adapter position only while the list is
        // unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.vtitle)).getText().toString();
    }

    @Test
    public void listsSearchesAndOpensPlayer() throws Exception {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        RecyclerView list = activity.findViewById(R.id.online_videos);
        // The five rows come from the first full-list answer.
        waitFor(() -> rows(list) == 5);
        assertEquals("Sunset over the bay", title(list, 0));

        EditText search = activity.findViewById(R.id.search_text);
        search.setText("CATS");
        // This calls the listener that StartingActivity set, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 2);
        assertEquals("Cats and dogs playing", title(list, 1));

        // Tapping a row must start the player with that row's id and finish StartingActivity.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("x7d3e4f", intent.getStringExtra("mid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTapOnlyToasts() throws Exception {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        RecyclerView list = activity.findViewById(R.id.online_videos);
        waitFor(() -> rows(list) == 5);
        // With no active network, the tap must only toast and start nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        list.getChildAt(0).performClick();
        assertEquals("No Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void apiCallsAnswerFromTheServer() throws Exception {
        Global_Interface api = ApiClient.get();
        // execute() runs on the test thread and returns the answer, so no looper waiting is
        // needed.
        Users video = api.list().execute().body();
        assertEquals("x5kbb77", video.getId());
        // A thumbnail that is absent from the answer stays null.
        assertNull(video.getThumbnail_360_url());

        // Asking for the id field and one result gives a single item whose title is null.
        List<Users> found = api.searchVideo("sunset", 1, "id").execute().body().getList();
        assertEquals(1, found.size());
        assertNull(found.get(0).getTitle());

        // The stream address begins with server.url, so the links point back at the server under
        // test.
        GetDownloadLinks links = api.getLinks(ApiClient.LINKS_URL + "x6a1b2c").execute().body();
        assertEquals("Funny cats compilation", links.getTitle());
        assertEquals(server.url + "stream/x6a1b2c/380.mp4", links.getUrls().get(0).getId_380());
        assertEquals("720", links.getUrls().get(1).getLabel_380());
    }

    @Test
    public void playerPlaysLinksAndListsRelated() throws Exception {
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent().putExtra("mid", "x6a1b2c")).setup().get();
        RecyclerView related = activity.findViewById(R.id.related_videos);
        // Five related rows show that the second request ran alongside the links request.
        waitFor(() -> rows(related) == 5);
        assertEquals("Funny cats compilation", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());
        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(server.url + "stream/x6a1b2c/380.mp4", shadowOf(video).getVideoURIString());
        // isPlaying is true because start() followed setVideoURI.
        assertTrue(video.isPlaying());

        related.getChildAt(0).performClick();
        assertEquals("x5kbb77", shadowOf(activity).getNextStartedActivity().getStringExtra("mid"));
    }

    @Test
    public void unknownVideoToasts() throws Exception {
        // For an unknown id, the links answer gives a null body or no urls, so onFailure's toast
        // is expected.
        Robolectric.buildActivity(MediaPlayerActivity.class, new Intent().putExtra("mid", "nope")).setup();
        waitFor(() -> "Sorry server down. Try again. Thanks!!!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
