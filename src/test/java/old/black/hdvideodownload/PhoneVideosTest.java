/*
 * Creates files in external storage before StartingActivity starts, because the walk happens in
 * onCreate. It then checks which files are listed, their order and shown names, and that a tap
 * opens Video_Player with the list and index so the right file plays.
 */
package old.black.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

import old.black.hdvideodownload.DailyMotionIntegration.Video_Player;
import old.black.hdvideodownload.Extra.StartingActivity;

public class PhoneVideosTest extends AppTest {

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.video_title)).getText().toString();
    }

    @Test
    public void listsVideoFilesAndPlaysTheTappedOne() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "Movies").mkdirs();
        // This name ends in .mpeg-4 and sits in a nested folder. It shows that subfolders are
        // searched and that the extension is stripped from the shown name.
        new File(storage, "Movies/trip.mpeg-4").createNewFile();
        new File(storage, "birthday.mp4").createNewFile();
        // notes.txt has no video extension and must be left out.
        new File(storage, "notes.txt").createNewFile();

        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        // Idling lets the RecyclerView lay out, so getChildAt returns rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.phone_videos);
        assertEquals(2, list.getAdapter().getItemCount());
        // trip comes first because sorting compares full paths, and Movies sorts before birthday.
        assertEquals("trip", name(list, 0));
        assertEquals("birthday", name(list, 1));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video_Player.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("pos", -1));

        Video_Player player = Robolectric.buildActivity(Video_Player.class, intent).setup().get();
        // The list travels as a Serializable extra, so the file is compared by absolute path.
        File trip = ((ArrayList<File>) intent.getSerializableExtra("songlist")).get(0);
        assertEquals("trip.mpeg-4", ((TextView) player.findViewById(R.id.video_name)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(trip.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void noVideoFilesListsNothing() {
        // This makes a folder named song.mp3, not a file. Folders are walked, never listed, and
        // .mp3 is not an extension in the list, so an adapter is set with no items.
        new File(Environment.getExternalStorageDirectory(), "song.mp3").mkdirs();
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.phone_videos)).getAdapter().getItemCount());
    }
}
