/*
 * Lists events in a RecyclerView that mixes two row kinds, chosen per position by the model's
 * type. While more data loads, the caller puts "load" models in the shared list;
 * notifyDataChanged(true) later strips them in place. Event rows open ImageDetail with the tapped
 * event's fields as extras.
 */
package Adapter;

import Extras.TimeFormat;
import Model.EventModel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dravonor.yuwas.ImageDetail;
import dravonor.yuwas.R;

import java.util.Iterator;
import java.util.List;

/**
 * Event rows; an EventModel of type "load" shows as a progress row. A tap on an event opens ImageDetail.
 */
public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EVENT = 0;
    private static final int TYPE_LOAD = 1;

    /**
     * This is the caller's own list, so removals made here are seen by the caller too.
     */
    private final List<EventModel> mItems;

    public EventAdapter(Context context, List<EventModel> items) {
        mItems = items;
    }

    /**
     * Drops the "load" rows when loaded is true, then redraws the list.
     */
    public void notifyDataChanged(boolean loaded) {
        if (loaded) {
            // The removal goes through the iterator because removing from the list inside a
            // for-each loop would throw ConcurrentModificationException.
            for (Iterator<EventModel> it = mItems.iterator(); it.hasNext(); ) {
                if (isLoad(it.next())) {
                    it.remove();
                }
            }
        }
        // Runs even when loaded is false, so the caller can use it as a plain redraw after adding
        // items.
        notifyDataSetChanged();
    }

    private static boolean isLoad(EventModel model) {
        return "load".equals(model.getType());
    }

    @Override
    public int getItemViewType(int position) {
        // This lets onCreateViewHolder build a progress row or an event row for each position.
        return isLoad(mItems.get(position)) ? TYPE_LOAD : TYPE_EVENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // progress layout.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_progress, parent, false)) { };
        }
        final EventHolder holder = new EventHolder(inflater.inflate(R.layout.row_event, parent, false));
        // The listener is attached once, when the holder is created. It reads the position at tap
        // time, so it follows the row as the holder is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or before its layout is
                // done; such a tap is ignored rather than indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                EventModel model = mItems.get(position);
                v.getContext().startActivity(new Intent(v.getContext(), ImageDetail.class)
                        .putExtra("event", model.getEventid())
                        .putExtra("event_name", model.getEventname())
                        .putExtra("short_description", model.getShortdesc())
                        .putExtra("image", model.getImgthumb())
                        .putExtra("date", model.getDate()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind.
        if (!(holder instanceof EventHolder)) {
            return;
        }
        EventHolder h = (EventHolder) holder;
        EventModel model = mItems.get(position);
        h.name.setText(model.getEventname());
        // The raw date string is passed through TimeFormat.converDate before it is shown.
        h.date.setText(TimeFormat.converDate(model.getDate()));
        h.desc.setText(model.getShortdesc());
        ImageLoader.getInstance().displayImage(model.getImgthumb(), h.image);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView date;
        final TextView desc;

        EventHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img_event);
            name = (TextView) v.findViewById(R.id.txt_event_name);
            date = (TextView) v.findViewById(R.id.txt_event_date);
            desc = (TextView) v.findViewById(R.id.txt_event_desc);
        }
    }
}
