/*
 * Lists categories in a RecyclerView, showing only each category's name, and passes the tapped
 * row's position to a listener supplied at construction. Rows are inflated from
 * item_search_by_category, and their text view is bound by ButterKnife in the holder constructor.
 * updateListData replaces the shared list reference and refreshes all rows.
 */
package com.quabevex.modules.classsearch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabevex.R;
import com.quabevex.modules.classsearch.models.CategoryResponse;

import java.util.List;

public class SearchByCategoryAdapter extends RecyclerView.Adapter<SearchByCategoryAdapter.MyViewHolder> {

    private Context context;
    private List<CategoryResponse> lstCategories;
    private ISearchByCategoryAdapter iSearchByCategoryAdapter;


    public SearchByCategoryAdapter(Context mContext, List<CategoryResponse> lstCategories, ISearchByCategoryAdapter iSearchByCategoryAdapter) {
        this.context = mContext;
        this.lstCategories = lstCategories;
        this.iSearchByCategoryAdapter = iSearchByCategoryAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_by_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reads the record at the adapter position. The list must stay at least getItemCount()
        // long while bound.
        holder.tvCategoryName.setText(lstCategories.get(position).getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is final and captured at bind time, so the listener gets the index
                // this row was bound with.
                iSearchByCategoryAdapter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstCategories.size();
    }

    /**
     * Swaps in the new list without copying it and redraws every row, because notifyDataSetChanged
     * carries no per-item change.
     */
    public void updateListData(List<CategoryResponse> lstCategories) {
        this.lstCategories = lstCategories;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvCategoryName) TextView tvCategoryName;
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback the hosting screen implements to react to a category tap by index.
     */
    public interface ISearchByCategoryAdapter{
        void onItemClick(int position);
    }
}
