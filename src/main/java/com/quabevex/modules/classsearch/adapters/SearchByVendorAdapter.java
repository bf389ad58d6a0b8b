/*
 * Shows vendors in a RecyclerView with a name and a logo per row, and reports taps by position to
 * a listener. onBindViewHolder builds each logo address from a fixed base plus the vendor's
 * relative picture path and hands it to Glide. It then sets the name text and the click handler.
 * updateListData replaces the list reference and refreshes every row.
 */
package com.quabevex.modules.classsearch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quabevex.R;
import com.quabevex.modules.classsearch.models.VendorResponse;

import java.util.List;

public class SearchByVendorAdapter extends RecyclerView.Adapter<SearchByVendorAdapter.MyViewHolder> {

    private Context context;
    private List<VendorResponse> lstVendors;
    private ISearchByVendorAdapter iSearchByVendorAdapter;


    public SearchByVendorAdapter(Context mContext, List<VendorResponse> lstVendors, ISearchByVendorAdapter iSearchByVendorAdapter) {
        this.context = mContext;
        this.lstVendors = lstVendors;
        this.iSearchByVendorAdapter = iSearchByVendorAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_by_vendor, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Joins the fixed base, "/", and the vendor's picture path. For example, a path of
        // "logos/a.png" yields base + "/logos/a.png".
        String vendorPictureUrl = "https://portal.example".concat("/").concat(lstVendors.get(position).getVendorPictureUrl());
        // Glide loads the image asynchronously into the holder's ImageView, tied to the adapter's
        // stored context.
        Glide.with(context).load(vendorPictureUrl).into(holder.ivVendorLogo);
        holder.tvVendorName.setText(lstVendors.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                iSearchByVendorAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstVendors.size();
    }

    /**
     * Stores the new list by reference and redraws all rows.
     */
    public void updateListData(List<VendorResponse> lstVendors) {
        this.lstVendors = lstVendors;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvVendorName) TextView tvVendorName;
        @BindView(R.id.ivVendorLogo) ImageView ivVendorLogo;
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ISearchByVendorAdapter{
        void onItemClick(int position);
    }
}
