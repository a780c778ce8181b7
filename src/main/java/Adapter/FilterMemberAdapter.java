package Adapter;

import Model.Membermodel;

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
 * Member rows (picture, name, email, mobile) for the search results. Rows inflate from the parent,
 * so the constructor's context is never used and may be null.
 */
public class FilterMemberAdapter extends RecyclerView.Adapter<FilterMemberAdapter.ViewHolder> {

    private final ArrayList<Membermodel> mItems;

    public FilterMemberAdapter(Context context, ArrayList<Membermodel> items) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Membermodel item = mItems.get(position);
        holder.name.setText(item.getName());
        holder.email.setText(item.getEmail());
        holder.mobile.setText(item.getMobile());
        ImageLoader.getInstance().displayImage(item.getImage(), holder.image);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView email;
        final TextView mobile;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img_member);
            name = (TextView) v.findViewById(R.id.txt_name);
            email = (TextView) v.findViewById(R.id.txt_email);
            mobile = (TextView) v.findViewById(R.id.txt_mobile);
        }
    }
}
