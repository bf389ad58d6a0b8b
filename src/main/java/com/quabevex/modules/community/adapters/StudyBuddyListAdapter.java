/*
 * Feeds study-buddy entries to a sticky-header list. Each row shows the buddy's full name and a
 * circle-cropped picture loaded with Glide. Rows are grouped under headers keyed by the first
 * character of the full name. Row taps go to the callback with the row position. The list is
 * shared by reference, and updateAdapter swaps it for a new one and redraws, so every method reads
 * whichever list was passed last.
 */
package com.quabevex.modules.community.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.community.models.StudyBuddyResponse;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StudyBuddyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Receives the position of every tapped row.
     */
    private IStudyBuddyListAdapter iStudyBuddyListAdapter;
    private Context context;
    private List<StudyBuddyResponse> lstStudyBuddies;

    public StudyBuddyListAdapter(Context context, List<StudyBuddyResponse> lstStudyBuddies, IStudyBuddyListAdapter iStudyBuddyListAdapter) {
        this.context = context;
        this.lstStudyBuddies = lstStudyBuddies;
        this.iStudyBuddyListAdapter = iStudyBuddyListAdapter;
    }

    /**
     * Keeps the given list by reference rather than copying it, so later changes to that list show
     * up on the next redraw.
     */
    public void updateAdapter(List<StudyBuddyResponse> lstStudyBuddies) {
        this.lstStudyBuddies = lstStudyBuddies;
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeadViewHolder viewHolder;

        // A recycled header view already carries its holder in its tag. Only a fresh view is
        // inflated and tagged, so findViewById runs once per view.
        if (convertView != null) {
            viewHolder = (HeadViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_buddy_header, null);
            viewHolder = new HeadViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Shows the first character exactly as stored, with no change of case. An empty full name
        // makes charAt(0) throw StringIndexOutOfBoundsException.
        viewHolder.tvHeadText.setText(String.valueOf(lstStudyBuddies.get(position).getFullName().charAt(0)));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the character's numeric code, so "Anna" gives 65 and "anna" gives 97. Names
        // differing only in case therefore get different ids.
        return lstStudyBuddies.get(position).getFullName().charAt(0);
    }

    @Override
    public int getCount() {
        return lstStudyBuddies.size();
    }

    @Override
    public Object getItem(int position) {
        return lstStudyBuddies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Same reuse pattern as the header: inflate and tag only when no recycled view is
            // passed in.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_buddy_child, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }


        viewHolder.tvBuddyName.setText(lstStudyBuddies.get(position).getFullName());
        String profilePicURL = "https://media.example".concat("/").concat(lstStudyBuddies.get(position).getProfilePicture());

        Glide.with(context).load(profilePicURL).apply(RequestOptions.circleCropTransform()).into(viewHolder.ivBuddyPic);

        // A new listener is set on every bind, replacing the old one, so a recycled row reports
        // its current position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iStudyBuddyListAdapter.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * Scans from the top and returns the first index whose upper-cased first character equals the
     * section code, or -1 if none matches. For example, section 66 ('B') matches "bob" at whatever
     * index it is first found.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {

            char firstChar = lstStudyBuddies.get(i).getFullName().toUpperCase().charAt(0);

            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public interface IStudyBuddyListAdapter {
        public void onItemClick(int position);
    }

    /**
     * Caches the row's child views so each bind avoids a fresh lookup.
     */
    static class ViewHolder {
        TextView tvBuddyName;
        ImageView ivBuddyPic;

        ViewHolder(View view) {
            tvBuddyName = view.findViewById(R.id.tvBuddyName);
            ivBuddyPic = view.findViewById(R.id.ivBuddyPic);
        }
    }

    static class HeadViewHolder {
        TextView tvHeadText;

        HeadViewHolder(View view) {
            tvHeadText = view.findViewById(R.id.tvHeadText);
        }
    }
}
