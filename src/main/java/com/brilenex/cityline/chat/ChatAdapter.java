/*
 * Binds chat lines to RecyclerView rows, using each line's type number as the view type to pick a
 * layout and a holder class for types 0 to 6. Lines added through addItem are flagged new, and the
 * left text, left picture and story-end holders use that flag to play a delayed reveal instead of
 * showing the content at once. The isUserKnown flag, read from AppConfig at construction and
 * updated through setUserKnown, picks the left avatar on each bind.
 */
package com.brilenex.cityline.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.common.AppConfig;
import com.brilenex.cityline.base.baserecycleradapter.BaseRecyclerAdapter;
import com.brilenex.cityline.base.baserecycleradapter.BaseViewHolder;
import com.brilenex.cityline.game.ImageLoader;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.util.ActivityLauncher;
import com.brilenex.cityline.util.UIHelper;
import com.brilenex.cityline.widget.AnimaImageView;
import com.brilenex.cityline.widget.TypeTextView;

import java.util.List;

public class ChatAdapter extends BaseRecyclerAdapter<SubtitleLine> {

    public TypeTextView.TypeListener typeListener;

    /**
     * Snapshot taken at construction and updated by setUserKnown. The holders compare it with
     * their own construction-time snapshot to decide whether the avatar fades in.
     */
    private boolean isUserKnown = AppConfig.isUserKnown();

    public ChatAdapter(Context mContext, List<SubtitleLine> dataList) {
        super(mContext, dataList);

    }

    /**
     * The line's type doubles as the view type, so getLayoutId and createHolder must use the same
     * numbering.
     */
    @Override
    protected int getItemType(int position, SubtitleLine item) {
        return item.getType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Types outside 0 to 6 leave the id at 0.
        int layoutId = 0;
        switch (viewType) {
            case 0:
                layoutId = R.layout.item_chat_left;
                break;
            case 1:
                layoutId = R.layout.item_chat_left_pic;
                break;
            case 2:
                layoutId = R.layout.item_chat_dynamic;
                break;
            case 3:
                layoutId = R.layout.item_chat_right;
                break;
            case 4:
                layoutId = R.layout.item_chat_system_state;
                break;
            case 5:
                layoutId = R.layout.item_story_ending;
                break;
            case 6:
                layoutId = R.layout.item_game_end;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    protected BaseViewHolder createHolder(View itemView, final int viewType) {
        // Types outside 0 to 6 leave the holder null.
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 0:
                baseViewHolder = new LeftViewHolder(itemView, viewType);
                break;
            case 1:
                baseViewHolder = new LeftPicViewHolder(itemView, viewType);
                break;
            case 2:
                baseViewHolder = new DynamicViewHolder(itemView, viewType);
                break;
            case 3:
                baseViewHolder = new MessageViewHolder(itemView, viewType);
                break;
            case 4:
                baseViewHolder = new StateViewHolder(itemView, viewType);
                break;
            case 5:
                baseViewHolder = new StoryEndViewHolder(itemView, viewType);
                break;
            case 6:
                baseViewHolder = new SubtitleViewHolder(itemView, viewType);
            default:
                break;
        }
        return baseViewHolder;
    }

    /**
     * Only a switch to known triggers a full rebind so that the left avatars change; setting false
     * just stores the flag for later binds.
     */
    public void setUserKnown(boolean isKnown) {
        isUserKnown = isKnown;
        if (isKnown) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addItem(SubtitleLine item) {
        // The new flag is set after the base add, and the holders read it when binding to choose
        // the delayed reveal.
        super.addItem(item);
        item.setNewData(true);
    }

    public void setTypeListener(TypeTextView.TypeListener listener) {
        this.typeListener = listener;
    }

    class LeftViewHolder extends BaseViewHolder<SubtitleLine> implements View.OnClickListener {

        /**
         * Records whether the user was unknown when this holder was built. The avatar fades only
         * when the user has become known since then; for example, a holder built while unknown
         * fades in on its first bind after setUserKnown(true).
         */
        private boolean showUnknownAvatar;

        AnimaImageView avatarView = getView(R.id.avatar);
        TextView messageText = getView(R.id.message);
        ImageView loadingImage = getView(R.id.loading);

        LeftViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            avatarView.setOnClickListener(this);
            showUnknownAvatar = !AppConfig.isUserKnown();

        }

        @Override
        public void bindData(SubtitleLine item, int position) {
            // Clearing first keeps a recycled row from showing the previous line's text during the
            // delay.
            messageText.setText("");
            avatarView.setImageResourceWithFadeAnima(isUserKnown ? R.drawable.chat_left_avatar : R.drawable.unknow_miko_avatar, isUserKnown && showUnknownAvatar);
            // New lines show the loading image and post ShowLeftTextTask after the line's busy
            // wait time, while older lines show their text at once. This holder does not clear the
            // new flag itself.
            if (item.isNewData()){
                loadingImage.setVisibility(View.VISIBLE);
                messageText.postDelayed(new ShowLeftTextTask(this,item), item.getBusyWaitTime());
            } else {
                loadingImage.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(item.getText());
            }
        }

        @Override
        public void onClick(View v) {
            ActivityLauncher.startToUserInfoActivity(v.getContext());
        }

    }


    class LeftPicViewHolder extends BaseViewHolder<SubtitleLine> implements View.OnClickListener {

        private boolean showUnknownAvatar;
        AnimaImageView avatarView = getView(R.id.avatar);
        ImageView messageImage = getView(R.id.message);
        ImageView loadingImage = getView(R.id.loading);

        LeftPicViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            avatarView.setOnClickListener(this);
            messageImage.setOnClickListener(this);
            showUnknownAvatar = !AppConfig.isUserKnown();
        }

        @Override
        public void bindData(SubtitleLine item, int position) {
            avatarView.setImageResourceWithFadeAnima(isUserKnown ? R.drawable.chat_left_avatar : R.drawable.unknow_miko_avatar, isUserKnown && showUnknownAvatar);
            // The picture is 12/25 of the screen width with a 3:4 width-to-height ratio, using
            // integer division; for example, a 1000 px screen gives 480 by 640.
            int width = AppConfig.screenWidth * 12 /25;
            int height = width * 4 / 3;
            if (item.isNewData()){
                loadingImage.setVisibility(View.VISIBLE);
                messageImage.postDelayed(new ShowLeftPicTask(this,item,width,height), item.getBusyWaitTime());
            } else {
                loadingImage.setVisibility(View.GONE);
                messageImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageSized(item.getPictureResourceId(),messageImage,width,height);
            }

            // This listener replaces the one set on the picture in the constructor, so after a
            // bind, taps on the picture do nothing.
            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public void onClick(View v) {
            ActivityLauncher.startToUserInfoActivity(v.getContext());
        }

    }

    private class MessageViewHolder extends BaseViewHolder<SubtitleLine> {

        TextView messageText = getView(R.id.message);
        ImageView loadingView = getView(R.id.loading);

        MessageViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bindData(SubtitleLine item, int position) {
            messageText.setText("");
            item.setNewData(false);
            String text = item.getText();
            if (TextUtils.isEmpty(text)) {
                loadingView.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(text);
            }
        }

    }

    private class StateViewHolder extends BaseViewHolder<SubtitleLine> {

        TextView stateText = getView(R.id.state);

        StateViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bindData(SubtitleLine item, int position) {
            String text = item.getText();
            if (text.contains("上线") || text.contains("TCP")) {
                stateText.setTextColor(UIHelper.getResourceColor(R.color.online_text_color));
            } else {
                stateText.setTextColor(UIHelper.getResourceColor(R.color.offline_text_color));
            }
            stateText.setText(item.getText());
        }

    }

    /**
     * One listener is shared by the row and its button, and both open the dynamic screen. The
     * bound line's content is ignored, and a fixed tip string is shown.
     */
    class DynamicViewHolder extends BaseViewHolder<SubtitleLine> {

        LinearLayout dynamicLayout = getView(R.id.dynamic_layout);
        TextView dynamicText = getView(R.id.tx_dynamic);
        Button dynamicButton = getView(R.id.btn_dynamic);

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.startToDynamicActivity(view.getContext());
            }
        };

        DynamicViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            dynamicLayout.setOnClickListener(clickListener);
            dynamicButton.setOnClickListener(clickListener);
        }

        @Override
        public void bindData(SubtitleLine item, int position) {
            dynamicText.setText(R.string.dynamic_tips);
        }


    }

    class StoryEndViewHolder extends BaseViewHolder<SubtitleLine> {

        TypeTextView storyEndText = getView(R.id.tx_story_end);

        public StoryEndViewHolder(final View itemView, final int viewType) {
            super(itemView, viewType);
            // The typing listener is attached once per holder and gets both this holder and the
            // adapter.
            storyEndText.setTypeListener(new StoryEndListener(this, ChatAdapter.this));
        }

        @Override
        public void bindData(SubtitleLine item, int position) {
            // A new line starts StoryEndTypingTask after 500 ms and has its flag cleared at once,
            // so any later bind shows the full ending string without typing it again.
            if(item.isNewData()){
                storyEndText.postDelayed(new StoryEndTypingTask(this), 500);
                item.setNewData(false);
            } else {
                storyEndText.setText(R.string.story_ending);
            }
        }

    }

}
