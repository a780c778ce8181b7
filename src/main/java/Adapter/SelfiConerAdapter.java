/*
 * Shows selfie-corner posts as RecyclerView rows, one per SelfiModel. The rows read the caller's
 * list live by position. The constructor takes the list first and the context second, unlike the
 * other adapters.
 */
package Adapter;

import Model.SelfiModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dravonor.yuwas.R;

import java.util.ArrayList;

/**
 * Selfie corner rows: posted picture, person name and date-time.
 */
public class SelfiConerAdapter extends RecyclerView.Adapter<SelfiConerAdapter.ViewHolder> {

    private final ArrayList<SelfiModel> mItems;

    public SelfiConerAdapter(ArrayList<SelfiModel> items, Context context) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selfi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelfiModel item = mItems.get(position);
        holder.name.setText(item.getPersonname());
        // The date-time is shown exactly as received, with no formatting.
        holder.dateTime.setText(item.getPostdatetime());
        // ImageLoader fetches the post image asynchronously into the reused ImageView.
        ImageLoader.getInstance().displayImage(item.getPostimage(), holder.image);
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so changes must be followed by a notify call.
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView dateTime;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img_post);
            name = (TextView) v.findViewById(R.id.txt_person_name);
            dateTime = (TextView) v.findViewById(R.id.txt_post_datetime);
        }
    }
}
