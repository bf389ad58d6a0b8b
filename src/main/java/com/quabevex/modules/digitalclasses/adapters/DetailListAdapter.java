/*
 * Feeds an ExpandableListView from a list of DCDetailResponse modules. Group rows show module
 * titles, and child rows show the titles of each module's LessonsItem list. Every lookup indexes
 * straight into lstModules and its lessons lists, so row positions follow list order and the ids
 * are simply those positions. Rows are recycled through a holder kept in each view's tag, and
 * updateAdapter swaps the whole list before a redraw.
 */
package com.quabevex.modules.digitalclasses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quabevex.R;
import com.quabevex.modules.digitalclasses.models.DCDetailResponse;

import java.util.List;

/**
 * Expandable list of a digital course: each group is a module (by title), its children are the
 * module's lessons (by title). Lessons are selectable so the list's child-click listener fires.
 */
public class DetailListAdapter extends BaseExpandableListAdapter {

    /**
     * Stored but not read here; both row types inflate with the parent's context.
     */
    private Context context;
    private List<DCDetailResponse> lstModules;

    public DetailListAdapter(Context context, List<DCDetailResponse> lstModules) {
        this.context = context;
        this.lstModules = lstModules;
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void updateAdapter(List<DCDetailResponse> lstModules) {
        this.lstModules = lstModules;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return lstModules.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The module's lessons list must be non-null; an empty list gives a group with no children
        // when expanded.
        return lstModules.get(groupPosition).getLessons().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lstModules.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lstModules.get(groupPosition).getLessons().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not treat them
        // as identities across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group: the first lesson of group 0 and the first
        // lesson of group 3 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;

        // A recycled row already carries its holder in the tag set in the else branch, so every
        // newly inflated row must get that tag or this cast fails.
        if (convertView != null) {
            viewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_module, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.tvModuleName.setText(lstModules.get(groupPosition).getTitle());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_lesson, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Reads the title from the same nested lists that getChild uses, so the shown text and the
        // clicked object agree.
        viewHolder.tvLessonName.setText(lstModules.get(groupPosition).getLessons().get(childPosition).getTitle());

        return convertView;
    }

    /**
     * Returning true is what lets the ExpandableListView pass lesson taps to its child-click
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's TextView so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        TextView tvModuleName;

        GroupViewHolder(View view) {
            tvModuleName = view.findViewById(R.id.tvModuleName);
        }
    }

    static class ChildViewHolder {
        TextView tvLessonName;

        ChildViewHolder(View view) {
            tvLessonName = view.findViewById(R.id.tvLessonName);
        }
    }
}
