/*
 * Backs an expandable list with fixed group titles and a parallel array of child titles, and draws
 * each child with a check box whose state comes from a shared status map. The adapter only reads
 * that map, so changes made by its owner show only when the list redraws its rows.
 */
package com.belnofen.app.ui.zulin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnofen.app.R;

import java.util.HashMap;

/**
 * Filter groups with check-box children. A child's checked state is read from the status map under
 * "childName_groupIndex".
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    /**
     * Holds the caller's own map instance, not a copy, so entries the caller adds later appear on
     * the next redraw.
     */
    private final HashMap<String, Boolean> mStatusMap;
    private final String[] mGroups;
    /**
     * mChildren[g] lists the children of mGroups[g]; every group index needs a row here, or
     * getChildrenCount fails for that group.
     */
    private final String[][] mChildren;

    public MyExpandableListAdapter(Context context, HashMap<String, Boolean> statusMap, String[] groups, String[][] children) {
        mInflater = LayoutInflater.from(context);
        mStatusMap = statusMap;
        mGroups = groups;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, which the list accepts because hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated only when there is none to reuse, and the text
        // is set every time, so a reused row never shows an old title.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvGroup)).setText(mGroups[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_child, parent, false);
        }
        String name = mChildren[groupPosition][childPosition];
        // The key is the child name, an underscore and the group index, so child "SUV" in group 2
        // looks up "SUV_2". A missing key or a null value shows as unchecked, and equal names in
        // two groups keep separate states.
        Boolean checked = mStatusMap.get(name + "_" + groupPosition);
        ((TextView) convertView.findViewById(R.id.tvChild)).setText(name);
        ((CheckBox) convertView.findViewById(R.id.cbChild)).setChecked(checked != null && checked);
        return convertView;
    }

    /**
     * Children report as selectable, so child clicks reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
