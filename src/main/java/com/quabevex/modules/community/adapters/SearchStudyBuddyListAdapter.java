/*
 * Binds a list of StudyBuddyResponse users into RecyclerView rows, each showing a full name and a
 * round profile picture loaded with Glide. The owner passes the list and an
 * ISearchStudyBuddyListAdapter listener to the constructor. A row tap hands back only the index
 * the row was bound at, so the listener has to look the user up in a list with the same order.
 * updateListData swaps in a new list and redraws every row.
 */
package com.quabevex.modules.community.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quabevex.R;
import com.quabevex.modules.community.models.StudyBuddyResponse;

import java.util.List;

/**
 * Lists the users a study-buddy search found, by picture and full name; a tap reports the row
 * position to ISearchStudyBuddyListAdapter.
 */
public class SearchStudyBuddyListAdapter extends RecyclerView.Adapter<SearchStudyBuddyListAdapter.MyViewHolder> {

    /**
     * Kept only so Glide.with can tie image loads to this context; the layout inflater uses the
     * parent's context.
     */
    private Context context;
    private List<StudyBuddyResponse> lstStudyBuddies;
    private ISearchStudyBuddyListAdapter iSearchStudyBuddyListAdapter;

    public SearchStudyBuddyListAdapter(Context context, List<StudyBuddyResponse> lstStudyBuddies, ISearchStudyBuddyListAdapter iSearchStudyBuddyListAdapter) {
        this.context = context;
        this.lstStudyBuddies = lstStudyBuddies;
        this.iSearchStudyBuddyListAdapter = iSearchStudyBuddyListAdapter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_study_buddy, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        StudyBuddyResponse studyBuddyResponse = lstStudyBuddies.get(position);

        holder.tvBuddyName.setText(studyBuddyResponse.getFullName());

        // The picture address is a fixed host prefix, then a slash, then the stored profilePicture
        // path exactly as received.
        String profilePicURL = "https://media.example".concat("/").concat(studyBuddyResponse.getProfilePicture());
        // The same avatar drawable shows while the image loads and when the load fails, and
        // circleCrop makes the result round.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .circleCrop();
        Glide.with(context).load(profilePicURL).apply(requestOptions).into(holder.ivBuddyPic);

        // The listener keeps the position passed to this bind, so it reports the index the row
        // held when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSearchStudyBuddyListAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstStudyBuddies.size();
    }

    /**
     * Keeps the caller's list reference instead of copying it, and notifyDataSetChanged rebinds
     * all rows.
     */
    public void updateListData(List<StudyBuddyResponse> lstStudyBuddies) {
        this.lstStudyBuddies = lstStudyBuddies;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivBuddyPic)
        ImageView ivBuddyPic;

        @BindView(R.id.tvBuddyName)
        TextView tvBuddyName;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host screen to react to a tapped buddy by row index.
     */
    public interface ISearchStudyBuddyListAdapter {
        void onItemClick(int position);
    }
}
