/*
 * Only the top inset is set, so every row, the first included, gets the same gap above it and none
 * at its sides or below.
 */
package com.brilenex.cityline.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilenex.cityline.util.UIHelper;

/**
 * Leaves 10 dp above every chat row.
 */
class LineSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = UIHelper.dipToPx(10);
    }
}
