/*
 * Shows a list of Users videos in a RecyclerView, one row per entry with a hidden id, a title and
 * a Picasso-loaded thumbnail. Every holder built in onCreateViewHolder reads the "id" int from the
 * "save" preferences into the adapter's restoredId. A row tap checks connectivity, then opens
 * MediaPlayerActivity with the row's id and uses restoredId to decide whether the current screen
 * is finished too. The adapter and all its holders share one list reference.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

import old.black.hdvideodownload.DailyMotionIntegration.MediaPlayerActivity;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.Users;
import old.black.hdvideodownload.R;

public class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.MyViewHolder> {

    SharedPreferences prefs;
    /**
     * Written by every holder constructor, so a tap uses the value read by the most recently built
     * holder.
     */
    int restoredId;
    private static int flag = 1;

    Context context;
    LayoutInflater inflator;
    ArrayList<Users> data;

    /**
     * Keeps the caller's list reference, so delete and outside changes act on the same list the
     * holders read.
     */
    public MyBookingsAdapter(Context context, ArrayList<Users> data) {
        this.context = context;
        this.data = data;
        this.inflator = LayoutInflater.from(context);
    }

    /**
     * Removes the row at adapter index i and tells the RecyclerView so only that removal animates;
     * i must be within 0..size-1 or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void delete(int i) {
        data.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The id goes into the invisible vid view so onClick can read it back as the "mid" extra.
        holder.vid.setText(data.get(position).getId());
        holder.vtitle.setText(data.get(position).getTitle());

        // Picasso fetches the 360 thumbnail URL asynchronously, so binding does not wait on the
        // network.
        Picasso.with(context)
                .load(data.get(position).getThumbnail_360_url())
                .into(holder.thumbnail);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.videosrecycler, parent, false);
        return new MyViewHolder(view, context, data);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;
        TextView vid, vtitle;
        Context context;

        ArrayList<Users> data = new ArrayList<>();

        public MyViewHolder(View itemView, Context context1, ArrayList<Users> data) {
            super(itemView);
            this.data = data;
            this.context = context1;

            try {
                prefs = context1.getSharedPreferences("save", Context.MODE_PRIVATE);
                // A missing key gives 0, which takes the branch that also finishes the current
                // activity.
                restoredId = prefs.getInt("id", 0);

                itemView.setOnClickListener(this);
                vid = itemView.findViewById(R.id.vid);
                // Hidden rather than removed, so the view still carries the bound id for the click
                // handler.
                vid.setVisibility(View.INVISIBLE);

                vtitle = itemView.findViewById(R.id.vtitle);


                thumbnail = itemView.findViewById(R.id.thumb_image);

            } catch (Exception e) {
                throw e;
            }

        }

        public boolean isOnline() {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            try {
                // Offline taps only show a toast and start nothing.
                if (isOnline() == false) {
                    Toast.makeText(context, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // A stored id of 1 keeps the current screen on the back stack; any other value
                    // starts the player and then finishes the current screen, which needs context
                    // to be an Activity.
                    if (restoredId == 1) {
                        Intent i = new Intent(context, MediaPlayerActivity.class);
                        i.putExtra("mid", vid.getText().toString());
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, MediaPlayerActivity.class);
                        i.putExtra("mid", vid.getText().toString());
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                }
            } catch (Exception e) {
                // Any exception from starting the player, including a context that is not an
                // Activity, ends here with a toast.
                Toast.makeText(context, "Sorry server down. Try again. Thanks!!!", Toast.LENGTH_SHORT).show();
            }
        }

    }


}
