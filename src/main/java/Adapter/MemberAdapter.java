/*
 * Shows member rows and narrows them with a text search. Rows always come from filtered. getFilter
 * computes matches from the full list off the main thread, then swaps filtered and redraws.
 * Subclasses change the layout, the matched text and the row binding through the protected hooks.
 */
package Adapter;

import Model.Membermodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dravonor.yuwas.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Member rows, filterable by name. The given list stays the full list (the caller keeps adding
 * to it); rows come from filtered, which is that same list until a filter runs.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> implements Filterable {

    private final ArrayList<Membermodel> mItems;
    /**
     * Holds the very same list object as mItems until the first non-empty search. Items the caller
     * adds then show up after a notify.
     */
    protected List<Membermodel> filtered;

    public MemberAdapter(Context context, ArrayList<Membermodel> items) {
        mItems = items;
        filtered = items;
    }

    /**
     * Overridden by subclasses whose layout has extra views; it must still hold the four views
     * ViewHolder looks up.
     */
    protected int rowLayout() {
        return R.layout.row_member;
    }

    /** The text the search matches. */
    protected String filterText(Membermodel member) {
        return member.getName();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Membermodel item = filtered.get(position);
        holder.name.setText(item.getName());
        holder.email.setText(item.getEmail());
        holder.mobile.setText(item.getMobile());
        ImageLoader.getInstance().displayImage(item.getImage(), holder.image);
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // An empty or null query returns the full list itself, so clearing the search
                // brings back live tracking of the caller's list.
                List<Membermodel> result = mItems;
                if (text != null && text.length() > 0) {
                    // Both sides are lowercased with Locale.ROOT, so the match ignores case.
                    // Example: the query "Ra" becomes "ra" and matches both "Rahul" and "Kiran".
                    String query = text.toString().toLowerCase(Locale.ROOT);
                    result = new ArrayList<>();
                    // Filtering runs on a worker thread, so it scans a snapshot; the caller may be
                    // adding to mItems at the same time.
                    for (Membermodel m : new ArrayList<>(mItems)) {
                        if (filterText(m) != null && filterText(m).toLowerCase(Locale.ROOT).contains(query)) {
                            result.add(m);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the main thread, so the list swap and the redraw happen together.
                filtered = (List<Membermodel>) results.values;
                notifyDataSetChanged();
            }
        };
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
