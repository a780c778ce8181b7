/*
 * Shows menu rows with an icon and a title, and passes each tap to an optional
 * OnItemClickListener. ContactAdapter extends it through rowLayout and the protected item list.
 */
package Adapter;

import Interfaces.OnItemClickListener;
import Model.MenuPojo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dravonor.yuwas.R;

import java.util.List;

/**
 * Settings menu rows: icon and title. A tap goes to the listener, if one is set.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    protected final List<MenuPojo> mItems;
    /**
     * Can be set or replaced at any time, because it is read only when a tap happens.
     */
    private OnItemClickListener mListener;

    public SettingAdapter(Context context, List<MenuPojo> items) {
        mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Read in onCreateViewHolder, so a subclass can switch the layout while keeping the holder and
     * the click handling.
     */
    protected int rowLayout() {
        return R.layout.row_setting;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // The listener is set once per holder. The position is read when the tap happens, so a
        // rebound holder reports its current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // Taps are dropped when no listener is set, or while the row is being removed or
                // laid out.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuPojo item = mItems.get(position);
        holder.title.setText(item.getTitle());
        ImageLoader.getInstance().displayImage(item.getIcon(), holder.icon);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.img_icon);
            title = (TextView) v.findViewById(R.id.txt_title);
        }
    }
}
