/*
 * When the screen is created, it starts two independent asynchronous requests for the video id in
 * the intent. The links request shows the answer's title and plays the id_380 address of its first
 * entry in the VideoView. The related request asks for up to 10 videos, and
 * StartingActivity.showVideos binds them to the RecyclerView. Both callbacks run on the main
 * thread through ApiClient's executor, so they can touch views directly. Either request can fail
 * on its own, and the other still completes.
 */
package old.black.hdvideodownload.DailyMotionIntegration;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import old.black.hdvideodownload.DailyMotionIntegration.Interface.ApiClient;
import old.black.hdvideodownload.DailyMotionIntegration.Interface.Global_Interface;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import old.black.hdvideodownload.Extra.StartingActivity;
import old.black.hdvideodownload.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the online video whose id comes as "mid": its first stream address from the links
 * service, with its title, and lists the related videos below.
 */
public class MediaPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);

        final VideoView videoView = findViewById(R.id.video_view);
        final TextView title = findViewById(R.id.video_name);
        RecyclerView related = findViewById(R.id.related_videos);
        related.setLayoutManager(new LinearLayoutManager(this));

        String mid = getIntent().getStringExtra("mid");
        Global_Interface api = ApiClient.get();
        // The full address is built here: id x6a1b2c asks LINKS_URL followed by x6a1b2c.
        api.getLinks(ApiClient.LINKS_URL + mid).enqueue(new Callback<GetDownloadLinks>() {
            @Override
            public void onResponse(Call<GetDownloadLinks> call, Response<GetDownloadLinks> response) {
                GetDownloadLinks links = response.body();
                // Three cases are sent to onFailure with a null Throwable: a null body (which
                // Retrofit gives for an error status), null urls, or an empty list. The user then
                // sees the network-error toast, and get(0) below always has an entry.
                if (links == null || links.getUrls() == null || links.getUrls().isEmpty()) {
                    onFailure(call, null);
                    return;
                }
                title.setText(links.getTitle());
                // Only the first entry is played. Its id_380 holds the stream address, which the
                // tests check as a 380.mp4 path.
                videoView.setVideoURI(Uri.parse(links.getUrls().get(0).getId_380()));
                videoView.start();
            }

            @Override
            public void onFailure(Call<GetDownloadLinks> call, Throwable t) {
                Toast.makeText(MediaPlayerActivity.this, "Sorry server down. Try again. Thanks!!!", Toast.LENGTH_SHORT).show();
            }
        });
        // This request is sent whatever the links request returns, so the related list can fill
        // even when playback fails.
        StartingActivity.showVideos(this, api.searchRelated(mid, 10, StartingActivity.FIELDS), related);
    }
}
