/*
 * Reads the file list and the index from the intent. It shows the chosen file's full name,
 * extension included, and plays the file from its absolute path.
 */
package old.black.hdvideodownload.DailyMotionIntegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

import old.black.hdvideodownload.R;

/**
 * Plays file "pos" of the "songlist" that PhoneMediaAdapter sends, with its name.
 */
public class Video_Player extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        ArrayList<File> songlist = (ArrayList<File>) getIntent().getSerializableExtra("songlist");
        // pos defaults to 0 when the extra is absent, so the first file plays.
        File file = songlist.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.video_name)).setText(file.getName());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.start();
    }
}
