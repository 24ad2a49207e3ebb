/*
 * On creation it builds two lists. Online videos are fetched asynchronously through
 * Global_Interface: first the full list, then a 20-result search on each editor action. Phone
 * videos come from a synchronous recursive walk of external storage; the files are sorted and
 * handed to PhoneMediaAdapter. showVideos is the shared path for every online list, here and in
 * MediaPlayerActivity. It enqueues the call and, on success, replaces whatever adapter the list
 * had.
 */
package old.black.hdvideodownload.Extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import old.black.hdvideodownload.DailyMotionIntegration.Adapters.MyBookingsAdapter;
import old.black.hdvideodownload.DailyMotionIntegration.Adapters.PhoneMediaAdapter;
import old.black.hdvideodownload.DailyMotionIntegration.Interface.ApiClient;
import old.black.hdvideodownload.DailyMotionIntegration.Interface.Global_Interface;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.Feed;
import old.black.hdvideodownload.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists online videos (all at first, then what the user searches for) and the video files on
 * the phone. Back opens the exit screen.
 */
public class StartingActivity extends AppCompatActivity {

    /**
     * The extensions that PhoneMediaAdapter strips from the names it shows.
     */
    static final String[] VIDEO_EXTENSIONS = {".mp4", ".avi", ".flv", ".mov", ".wmv", ".webm", ".mkv",
            ".asf", ".mpg", ".mpeg-4", ".h.264", ".mpeg"};
    /**
     * Passed as the fields argument of searches. A field left out comes back null, as the search
     * that asks only for id shows.
     */
    public static final String FIELDS = "id,title,thumbnail_360_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        final Global_Interface api = ApiClient.get();
        final RecyclerView onlineVideos = findViewById(R.id.online_videos);
        onlineVideos.setLayoutManager(new LinearLayoutManager(this));
        showVideos(this, api.alllist(), onlineVideos);

        final EditText search = findViewById(R.id.search_text);
        // Any editor action starts a new query with the current text, not only the search key;
        // returning true consumes it. Each answer replaces the adapter when it arrives, so
        // whichever answer comes last decides the rows shown.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                showVideos(StartingActivity.this, api.searchVideo(search.getText().toString(), 20, FIELDS), onlineVideos);
                return true;
            }
        });

        RecyclerView phoneVideos = findViewById(R.id.phone_videos);
        phoneVideos.setLayoutManager(new LinearLayoutManager(this));
        // This walk runs on the main thread inside onCreate and covers every folder below external
        // storage.
        ArrayList<File> files = findVideos(Environment.getExternalStorageDirectory(), new ArrayList<File>());
        // File ordering compares whole paths. For example, storage/Movies/trip.mpeg-4 comes before
        // storage/birthday.mp4, because upper-case M sorts before lower-case b.
        Collections.sort(files);
        phoneVideos.setAdapter(new PhoneMediaAdapter(this, files));
    }

    /**
     * Binds the videos that call answers to list, or toasts when the call fails.
     */
    public static void showVideos(final Context context, Call<Feed> call, final RecyclerView list) {
        call.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {
                // A null body, which Retrofit gives for a non-2xx status, or a missing list takes
                // the same toast path as a network failure.
                if (response.body() == null || response.body().getList() == null) {
                    onFailure(call, null);
                    return;
                }
                // An empty list still binds an adapter, which shows no rows and no toast.
                list.setAdapter(new MyBookingsAdapter(context, response.body().getList()));
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                Toast.makeText(context, "Sorry server down. Try again. Thanks!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends every matching file under dir to found, depth first, and returns that same list, so
     * a caller can pass a new list and use the result. listFiles returns null for an unreadable
     * folder or a non-folder, and that branch then ends with nothing added.
     */
    static ArrayList<File> findVideos(File dir, ArrayList<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return found;
        }
        for (File file : files) {
            // Folders are always walked and never matched, so a folder named clip.mp4 is not
            // listed itself.
            if (file.isDirectory()) {
                findVideos(file, found);
                continue;
            }
            for (String extension : VIDEO_EXTENSIONS) {
                // endsWith is case-sensitive, so CLIP.MP4 does not match. The break stops at the
                // first matching extension, so a file is added once.
                if (file.getName().endsWith(extension)) {
                    found.add(file);
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back leaves this activity running underneath CloseActivity
        // instead of finishing it.
        startActivity(new Intent(this, CloseActivity.class));
    }
}
