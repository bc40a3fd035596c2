/*
 * Drives a RecyclerView from a list the caller owns: it asks subclasses for a view type per item,
 * inflates that type's layout, and lets the created holder bind the item at its position.
 */
package com.brilenex.cityline.base.baserecycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over the caller's list. Subclasses map each item to a view type, each
 * type to a layout and a holder; the holder binds the item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> dataList;

    public BaseRecyclerAdapter(Context mContext, List<T> dataList) {
        this.mContext = mContext;
        // The list is kept by reference, so changes made to it elsewhere appear only once the
        // adapter is notified.
        this.dataList = dataList;
    }

    protected abstract int getItemType(int position, T item);

    protected abstract int getLayoutId(int viewType);

    protected abstract BaseViewHolder createHolder(View itemView, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getItemType(position, dataList.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params but leaves
        // attaching it to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return createHolder(itemView, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but addItem still needs a real list.
        return dataList == null ? 0 : dataList.size();
    }

    public void addItem(T item) {
        dataList.add(item);
        // The new item is last, so its position is size minus one: adding to four items gives
        // position 4.
        notifyItemInserted(dataList.size() - 1);
    }
}
