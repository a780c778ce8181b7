/*
 * Member rows that show the gotra and are searched by gotra rather than by name. It changes only
 * the layout, the search text and one extra field of MemberAdapter's behaviour.
 */
package Adapter;

import Model.Membermodel;

import android.content.Context;
import android.widget.TextView;

import dravonor.yuwas.R;

import java.util.ArrayList;

/**
 * Member rows with the gotra, filterable by gotra.
 */
public class GotraAdapter extends MemberAdapter {

    public GotraAdapter(Context context, ArrayList<Membermodel> items) {
        super(context, items);
    }

    @Override
    protected int rowLayout() {
        return R.layout.row_gotra;
    }

    @Override
    protected String filterText(Membermodel member) {
        // A member with a null gotra never matches a non-empty search.
        return member.getGotra();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads from filtered, not the full list, so the gotra belongs to the same member as the
        // rest of the row.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.txt_gotra)).setText(filtered.get(position).getGotra());
    }
}
