/*
 * Keeps an append-only list of CityInfo rows for a RecyclerView. Subclasses create and bind the
 * row views and read rows through getItem.
 */
package com.belnofen.app.ui.common;

import android.support.v7.widget.RecyclerView;

import com.belnofen.app.bean.CityInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the city rows; subclasses create and bind the views.
 */
public abstract class CitiesListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<CityInfo> items = new ArrayList<>();

    public void addAll(Collection<? extends CityInfo> collection) {
        // A null collection is ignored and triggers no refresh.
        if (collection != null) {
            // Rows are only appended: duplicates are kept, and nothing here removes or clears
            // them.
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public CityInfo getItem(int position) {
        // position must be between 0 and getItemCount() - 1, or List.get throws.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
