package Adapter;

import Model.Membermodel;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the members a search found: the member rows of MemberAdapter. The context is not
 * needed (rows inflate from their parent), so callers may pass null.
 */
public class FilterMemberAdapter extends MemberAdapter {

    public FilterMemberAdapter(Context context, ArrayList<Membermodel> items) {
        super(context, items);
    }
}
