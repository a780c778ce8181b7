/*
 * Row click callback that also passes the tapped event's EventModel.
 */
package Interfaces;

import Model.EventModel;

import android.view.View;

public interface OnItemClickListeners {
    void onItemClick(View view, int position, EventModel model);
}
