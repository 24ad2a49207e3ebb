/*
 * Lists video files from device storage in a RecyclerView, showing each file name without its
 * video extension next to a fixed icon. A row tap opens Video_Player with the tapped position and
 * the whole file list, so the player can move through the same list. The holders share the
 * adapter's list reference.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import old.black.hdvideodownload.DailyMotionIntegration.Video_Player;
import old.black.hdvideodownload.R;

public class PhoneMediaAdapter extends RecyclerView.Adapter<PhoneMediaAdapter.MyViewHolder> {

    Context context;
    LayoutInflater inflator;
    ArrayList<File> data;

    public PhoneMediaAdapter(Context context, ArrayList<File> data) {
        this.context = context;
        this.data = data;
        this.inflator = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * True while the active network is connected or connecting; no active network gives null info
     * and so false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each replace removes that text anywhere in the name, not just at the end, and order
        // matters: ".mpeg-4" is stripped before ".mpeg", so "clip.mpeg-4" becomes "clip" rather
        // than "clip-4".
        holder.video_title.setText(data.get(position).getName().replace(".mp4", "").replace(".avi", "").replace(".flv", "").replace(".mov", "").replace(".wmv", "").replace(".webm", "")
                .replace(".mkv", "").replace(".asf", "").replace(".mpg", "").replace(".mpeg-4", "").replace(".h.264", "").replace(".mpeg", ""));

        // Every row gets the same bundled drawable, scaled to 70 by 70 pixels.
        Picasso.with(context)
                .load(R.drawable.video_icons)
                .resize(70, 70)
                .into(holder.video_icon);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.phone_media_items, parent, false);
        return new MyViewHolder(view, context, data);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        TextView video_title;
        ImageView video_icon;

        ArrayList<File> data = new ArrayList<>();

        public MyViewHolder(View itemView, Context context, ArrayList<File> data) {
            super(itemView);
            this.data = data;
            this.context = context;
            try {
                itemView.setOnClickListener(this);
                video_title = itemView.findViewById(R.id.video_title);
                video_icon = itemView.findViewById(R.id.video_icon);

            } catch (Exception e) {
                Toast.makeText(context, "Server Error. Again open app. Thanks!!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the row has no settled
            // position, and that value is passed on unchanged.
            int position = getAdapterPosition();
            Intent i = new Intent(context, Video_Player.class);
            i.putExtra("pos", position);
            // The whole list goes as one Serializable extra, since ArrayList and File are both
            // Serializable; a long list makes the intent correspondingly large.
            i.putExtra("songlist", data);
            context.startActivity(i);
        }

    }
}
