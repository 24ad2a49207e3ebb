/*
 * Binds a list of MoreHolder entries to rows that show each title and logo. A tap on a logo
 * forwards that entry's URL to the hosting activity. Both constructors take either CloseActivity
 * or MainActivity and use it as the Context for inflation and image loading, and also as the
 * SCItemClickListener. The list is kept by reference, so later changes to it show up on the next
 * bind.
 */
package old.black.hdvideodownload.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import old.black.hdvideodownload.Extra.CloseActivity;
import old.black.hdvideodownload.Extra.MainActivity;
import old.black.hdvideodownload.R;

public class CloseAppListAdapter extends BaseAdapter {
    Context context;
    private ArrayList<MoreHolder> list;
    SCItemClickListener scItemClickListener;

    /**
     * The assignment to scItemClickListener compiles only because CloseActivity implements
     * SCItemClickListener; the same holds for MainActivity below.
     */
    public CloseAppListAdapter(CloseActivity context, ArrayList<MoreHolder> list) {
        this.context = context;
        this.list = list;
        this.scItemClickListener= context;
    }

    public CloseAppListAdapter(MainActivity context, ArrayList<MoreHolder> list) {
        this.context = context;
        this.list = list;
        this.scItemClickListener= context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowview = convertView;
        ViewHolder holder;
        // A row is inflated once and its views are cached in the tag; recycled rows reuse that
        // holder instead of calling findViewById again.
        if (rowview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.close_list_item, null);
            holder = new ViewHolder();
            holder.imglogo = rowview.findViewById(R.id.imglogo);
            holder.txtname = rowview.findViewById(R.id.txtname);
            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }
        holder.txtname.setText(list.get(position).getTitle());
        // A TextView must be selected for marquee ellipsizing to scroll.
        holder.txtname.setSelected(true);
        // Picasso loads the logo URL asynchronously and shows the launcher icon until the image
        // arrives.
        Picasso.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into(holder.imglogo);
        // The listener is replaced on every bind, so a recycled row always reports its current
        // position. Only the logo is clickable, not the whole row.
        holder.imglogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scItemClickListener.onSCItemClick(list.get(position).getUrl());
            }
        });
        return rowview;
    }


    static class ViewHolder {
        TextView txtname;
        ImageView imglogo;
    }
}
