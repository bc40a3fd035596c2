/*
 * Base for the rows of BaseRecyclerAdapter, which calls bindData with each item and its position.
 */
package com.brilenex.cityline.base.baserecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView, int viewType) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public abstract void bindData(T item, int position);
}
