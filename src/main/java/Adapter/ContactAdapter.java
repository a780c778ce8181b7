/*
 * Reuses SettingAdapter's holder, click handling and binding, and changes only the row layout and
 * one extra text.
 */
package Adapter;

import Model.MenuPojo;

import android.content.Context;
import android.widget.TextView;

import dravonor.yuwas.R;

import java.util.List;

/**
 * Contact rows: the menu rows of SettingAdapter with the content below the title.
 */
public class ContactAdapter extends SettingAdapter {

    public ContactAdapter(Context context, List<MenuPojo> items) {
        super(context, items);
    }

    @Override
    protected int rowLayout() {
        // SettingAdapter.ViewHolder finds img_icon and txt_title in this layout, so row_contact
        // must contain them as well as txt_content.
        return R.layout.row_contact;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.txt_content)).setText(mItems.get(position).getContent());
    }
}
