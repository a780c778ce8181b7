/*
 * Shows a thumbnail grid and reports taps on it. The adapter only binds the small image URL of
 * each Image. RecyclerTouchListener, attached to the RecyclerView, maps touches to child rows and
 * turns them into ClickListener calls with the row's adapter position.
 */
package Adapter;

import Model.Image;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dravonor.yuwas.R;

import java.util.List;

/**
 * Thumbnail grid of gallery pictures; taps are reported through RecyclerTouchListener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final List<Image> mImages;

    public GalleryAdapter(Context context, List<Image> images) {
        mImages = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the small URL is loaded here; the large one is left to whoever handles the click.
        ImageLoader.getInstance().displayImage(mImages.get(position).getSmall(), holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.img_thumbnail);
        }
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on a RecyclerView's children into ClickListener calls.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector is built with the given context; its callbacks use the RecyclerView
            // passed in to find the row under the touch.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the finishing up
                    // event of a single tap, which is what fires onClick in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // Long presses are delivered from the detector's callback, not from
                        // onInterceptTouchEvent.
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the && order, the detector is fed only events that land on a child while
            // a listener is set. Other events never reach it.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture, so the list still scrolls and its
            // children still get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
