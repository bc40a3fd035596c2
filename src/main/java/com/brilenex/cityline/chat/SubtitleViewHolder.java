/*
 * View holder for SubtitleLine items whose binding only clears the line's new-data flag, marking
 * it as shown; it sets no view content.
 */
package com.brilenex.cityline.chat;

import android.view.View;

import com.brilenex.cityline.base.baserecycleradapter.BaseViewHolder;
import com.brilenex.cityline.model.SubtitleLine;

public class SubtitleViewHolder extends BaseViewHolder<SubtitleLine> {

    public SubtitleViewHolder(View view, int viewType) {
        super(view, viewType);
    }

    @Override
    public void bindData(SubtitleLine subtitleLine, int position) {
        subtitleLine.setNewData(false);
    }

}
