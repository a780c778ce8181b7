/*
 * Shows each birthday as one RecyclerView row. The rows are read live from the caller's list by
 * position, so the caller must call a notify method after changing that list. Each row's picture
 * is fetched through the shared ImageLoader singleton, which must already be initialised.
 */
package Adapter;

import Model.ModelBirthday;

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
 * Birthday rows: picture, name, birthday and, when known, anniversary.
 */
public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.ViewHolder> {

    private final ArrayList<ModelBirthday> mItems;

    public BirthdayAdapter(Context context, ArrayList<ModelBirthday> items) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_birthday, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field is set on every bind because holders are reused: a recycled row would
        // otherwise keep the previous person's text or visibility.
        ModelBirthday item = mItems.get(position);
        holder.name.setText(item.getName());
        holder.birthday.setText(item.getBirthday());
        String anni = item.getAnnidt();
        // A null anniversary hides the line. An empty string is not null, so it still shows, with
        // no text.
        holder.anniversary.setVisibility(anni != null ? View.VISIBLE : View.GONE);
        holder.anniversary.setText(anni);
        ImageLoader.getInstance().displayImage(item.getImgurl(), holder.image);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up its views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView birthday;
        final TextView anniversary;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img_member);
            name = (TextView) v.findViewById(R.id.txt_name);
            birthday = (TextView) v.findViewById(R.id.txt_birthday);
            anniversary = (TextView) v.findViewById(R.id.txt_anniversary);
        }
    }
}
