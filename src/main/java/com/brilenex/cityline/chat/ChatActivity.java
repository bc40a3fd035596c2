/*
 * Runs a timed chat story screen: loadProgress fills the shown list (subtitleLines) and the queue
 * of lines still to come (pendingLines) from StoryManager's begin data, then initViews binds the
 * RecyclerView and posts the first queued line to the handler after the last shown line's busy
 * wait time. buildNextMessage wraps the head of the queue in a LineMessage, and switchChapter
 * refills the queue from a new chapter and then continues the chat or takes the replay or
 * story-end path chosen by chapterMode. Option button clicks go through handleOptionClick, and
 * onStop writes the shown and pending lists back through saveProgress. A ChangeChapterEvent from
 * the EventBus rewinds the shown list to the target chapter and restarts that chapter.
 */
package com.brilenex.cityline.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.common.AppConfig;
import com.brilenex.cityline.common.ErrorReporter;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.busevents.ChangeChapterEvent;
import com.brilenex.cityline.game.AlarmScheduler;
import com.brilenex.cityline.game.ImageLoader;
import com.brilenex.cityline.game.StoryManager;
import com.brilenex.cityline.model.BeginData;
import com.brilenex.cityline.model.Chapter;
import com.brilenex.cityline.model.SplashImage;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.presenter.OptionPresenter;
import com.brilenex.cityline.util.ActivityLauncher;
import com.brilenex.cityline.util.Logger;
import com.brilenex.cityline.util.StatisticsUtil;
import com.brilenex.cityline.util.StringUtil;
import com.brilenex.cityline.util.ToolUtil;
import com.brilenex.cityline.util.UIHelper;
import com.brilenex.cityline.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Messages posted here carry LineMessage objects built by buildNextMessage; onDestroy and
     * chapter changes clear every queued message and callback on it so no line from an old
     * schedule arrives later.
     */
    WeakHandler handler = new WeakHandler(new SubtitleMessageHandler(this));
    private RecyclerView recyclerView;
    private OptionPresenter optionPresenter;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private long lastBackPressTime;
    /**
     * Lines already shown, in display order; the last element sets the first delay in initViews
     * and is the row that updateLastLine edits.
     */
    private List<SubtitleLine> subtitleLines;
    private Message pendingMessage;
    /**
     * When non-empty, initViews starts this chapter at once instead of scheduling the next queued
     * line.
     */
    private String initialChapterId = "";

    /**
     * Queue of lines not yet shown; index 0 is the line that buildNextMessage wraps next, and it
     * is not removed there.
     */
    List<SubtitleLine> pendingLines;
    ChatAdapter adapter;
    LinearLayout optionLayout;
    TextView titleView;
    Button leftButton;
    Button rightButton;
    Chapter chapter;
    FrameLayout interceptLayout;
    /**
     * Once true, onClick ignores further option clicks; handleOptionClick sets it before running
     * any option logic.
     */
    boolean optionSelected = false;
    private ImageView backgroundView;

    /**
     * Handles a chapter jump: slides the option panel away, drops every pending handler message so
     * the old schedule stops, cuts the shown list from the target chapter's first line onward so
     * that chapter plays again from its start, then restarts it with no delay. Any exception is
     * logged and not rethrown.
     */
    @Subscribe
    public void onEventMainThread(ChangeChapterEvent event) {
        if (event != null) {
            try {
                hideOptionPanel();
                handler.removeCallbacksAndMessages(null);
                removeLinesFromChapter(event.getChapterId());
                adapter.notifyDataSetChanged();
                switchChapter(event.getChapterId(), true, 0);
            } catch (Exception e) {
                Logger.getInstance().error("ChatActivity", e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is undone in onDestroy; without that the bus would keep a reference to
        // this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chat);
        loadProgressAndViews();
    }

    private void loadProgressAndViews() {
        // loadProgress must run first, because initViews hands subtitleLines to the adapter and
        // reads its last element for the first delay.
        loadProgress();
        initViews();
    }

    //在判断游戏进度
    private void loadProgress() {
        // For a saved game the shown lines are restored and the queue holds the rest. For a fresh
        // game the start of level "1" is reported and the first queued line moves straight into
        // the shown list, so initViews has a line to read. A fresh game therefore needs a
        // non-empty rest list, since remove(0) throws on an empty one.
        BeginData beginData = StoryManager.INSTANCE.getBeginData();
        subtitleLines = new ArrayList<>();
        pendingLines = new ArrayList<>();
        pendingLines.addAll(beginData.getRestSubtitleLines());
        chapter = beginData.getChapter();
        if (beginData.isGameProgress()) {
            subtitleLines.addAll(beginData.getCurrentSubtitleLine());
        } else {
            reportLevelStats(null, "1");
            subtitleLines.add(pendingLines.remove(0));
        }
    }

    private void initViews() {
        setTitleText(AppConfig.isUserKnown() ? "Miko酱" : "未知用户");
        setTitleMode(18);
        titleBar.setRightIcon(R.drawable.ic_setting);
        titleBar.setRightText("");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        optionLayout = (LinearLayout) findViewById(R.id.ll_select);
        titleView = (TextView) findViewById(R.id.select_title);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        interceptLayout = (FrameLayout) findViewById(R.id.layout_intercept_recyclerview);
        setupInterceptTouch();
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        adapter = new ChatAdapter(this, subtitleLines);
        recyclerView.addItemDecoration(new LineSpacingDecoration());
        recyclerView.getItemAnimator().setAddDuration(300);
        layoutManager = new ScrollSpeedLinearLayoutManger(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Jumps without animation to the last shown line so that a restored chat opens at its end.
        layoutManager.scrollToPosition(subtitleLines.size() - 1);
        if (StringUtil.noEmpty(initialChapterId)) {
            switchChapter(initialChapterId, true, 0);
        } else {
            // The first scheduled line waits for the busy wait time of the last line already
            // shown. For example, a last line with 3000 ms delays the next line by 3 s, and the
            // debug log prints that same value in seconds.
            handler.sendMessageDelayed(buildNextMessage(), subtitleLines.get(subtitleLines.size() - 1).getBusyWaitTime());
            Logger.getInstance().debug("ChatActivity", "离下一条消息还有>>>>>>>>>>>>>   " + subtitleLines.get(subtitleLines.size() - 1).getBusyWaitTime() / 1000 + " 秒");
        }

        optionPresenter = new OptionPresenter(this);
        loadBackground();
    }

    /**
     * Lists one background drawable per resolution. ToolUtil.sortImageByScreen orders them, and
     * only the first element of its result is loaded into the background view.
     */
    private void loadBackground() {
        List<SplashImage> scrImages = new ArrayList<>();
        SplashImage chatImage = new SplashImage(320, 480, R.drawable.chat_background_320x480);
        scrImages.add(chatImage);
        chatImage = new SplashImage(640, 960, R.drawable.chat_background_640x960);
        scrImages.add(chatImage);
        chatImage = new SplashImage(640, 1136, R.drawable.chat_background_640x1136);
        scrImages.add(chatImage);
        chatImage = new SplashImage(750, 1334, R.drawable.chat_background_750x1334);
        scrImages.add(chatImage);
        chatImage = new SplashImage(768, 1024, R.drawable.chat_background_768x1024);
        scrImages.add(chatImage);
        chatImage = new SplashImage(1242, 2208, R.drawable.chat_background_1242x2208);
        scrImages.add(chatImage);
        chatImage = new SplashImage(1536, 2048, R.drawable.chat_background_1536x2048);
        scrImages.add(chatImage);

        List<SplashImage> sortedItems = ToolUtil.sortImageByScreen(scrImages);
        // Black is passed for each of the three colour arguments.
        ImageLoader.getInstance().loadImageWithPlaceholder(sortedItems.get(0).getImageResourceId(), backgroundView, R.color.black, R.color.black, R.color.black);
    }

    private void setupInterceptTouch() {
        interceptLayout.setOnTouchListener(new InterceptTouchListener(this));
    }

    /**
     * Wraps the head of the queue without removing it. The message carries the line, its busy wait
     * time, the current chapter id and the hasChapterBranch flag, and it is also remembered in
     * pendingMessage. On an empty queue a bare Message with a null obj is returned instead.
     */
    final Message buildNextMessage() {
        if (!ToolUtil.isListEmpty(pendingLines)) {
            SubtitleLine currentLine = pendingLines.get(0);
            boolean isLastLine = hasChapterBranch(currentLine);
            LineMessage lineMessage = new LineMessage(currentLine, currentLine.getBusyWaitTime());
            if (chapter != null) {
                lineMessage.setChapterId(chapter.getId());
            }
            lineMessage.setLastLine(isLastLine);
            // Message.obtain takes a pooled instance when one is free, while the empty-queue case
            // allocates with new.
            Message result = Message.obtain();
            result.obj = lineMessage;
            pendingMessage = result;
            return result;
        } else {
            return new Message();
        }
    }

    /**
     * A line counts as a branch point when either of its options names a goto chapter; for
     * example, an empty option1 target and an option2 target of "x" give true. While the
     * activity's current chapter is "AAA" or "BBB", every line counts. The check uses the current
     * chapter, not the line's own chapter id.
     */
    private boolean hasChapterBranch(SubtitleLine line) {
        boolean isLastLine = StringUtil.noEmpty(line.getOption1GotoChapterId()) || StringUtil.noEmpty(line.getOption2GotoChapterId());
        if (chapter != null) {
            if (chapter.getId().equals("BBB") || chapter.getId().equals("AAA"))
                isLastLine = true;
        }
        return isLastLine;
    }

    /**
     * Empty ids and a null queue are ignored. Otherwise the queue is replaced by the new chapter's
     * lines, and chapterMode picks the path: 17 shows the replay option, 18 the story end, and 16
     * schedules the head line after pendingTime ms only when continueChat is true. An unknown id
     * reports error 10003 and leaves chapter null with an empty queue.
     */
    void switchChapter(String chapterId, boolean continueChat, long pendingTime) {
        if (!TextUtils.isEmpty(chapterId)) {
            if (pendingLines != null) {
                // This must run before chapter is reassigned, because it reports the finish of the
                // old chapter.
                reportLevelStats(chapter, chapterId);
                pendingLines.clear();
                chapter = StoryManager.INSTANCE.getChapterById(chapterId);
                if (chapter == null) {
                    ErrorReporter.report(10003);
                } else {
                    pendingLines.addAll(chapter.getSubtitlelines());
                    int mode = chapterMode(chapter);
                    if (mode == 17) {
                        showReplayOption();
                    } else if (mode == 18) {
                        showStoryEnd();
                    } else if (continueChat) {
                        handler.sendMessageDelayed(buildNextMessage(), pendingTime);
                    }
                }
            }
        }
    }

    /**
     * Each half is skipped when its id is empty, so passing a null chapter reports only the start
     * of the next one.
     */
    private void reportLevelStats(Chapter chapter, String nextChapterId) {
        if (chapter != null && StringUtil.noEmpty(chapter.getId())) {
            StatisticsUtil.finishedLevel(chapter.getId());
        }
        if (StringUtil.noEmpty(nextChapterId)) {
            StatisticsUtil.startLevel(nextChapterId);
        }
    }

    /**
     * Finds the first shown line whose chapter id equals chapterId and removes that line and
     * everything after it. The loop walks backwards so that a removal never shifts an index still
     * to be visited. For example, with 10 lines and the first match at 6, indices 9 down to 6 go
     * and 6 lines remain. When nothing matches, the list is untouched.
     */
    private void removeLinesFromChapter(String chapterId) {
        int index = -1;
        for (int i = 0; i < subtitleLines.size(); i++) {
            SubtitleLine line = subtitleLines.get(i);
            if (StringUtil.noEmpty(line.getChapterId()) && line.getChapterId().equals(chapterId)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            for (int i = subtitleLines.size() - 1; i >= index; i--) {
                subtitleLines.remove(i);
            }
        }
    }

    void showOptionsAfterDelay(SubtitleLine line) {
        // The options appear 300 ms after the line's busy wait time; for example, a busy wait of
        // 1000 ms gives a delay of 1300 ms.
        optionLayout.postDelayed(new SubtitleOptionsUpdater(this, line), 300 + line.getBusyWaitTime());
    }

    /**
     * Slides the option layout up from below by its own height and moves the list up by the same
     * amount, both over 400 ms with deceleration. Before layout the height is 0, so 80 times
     * AppConfig.density is used instead; for example, a density of 2 gives 160.
     */
    final void showOptionPanel() {
        float dist = optionLayout.getHeight() == 0 ? 80 * AppConfig.density : optionLayout.getHeight();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(optionLayout, View.TRANSLATION_Y, dist, 0);
        animator1.setInterpolator(new DecelerateInterpolator());
        animator1.setDuration(400);

        dist = optionLayout.getHeight() == 0 ? -80 * AppConfig.density : -optionLayout.getHeight();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, 0, dist);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
    }

    /**
     * Reverses showOptionPanel with the same height fallback. The list returns from its current
     * translation rather than from a fixed value, so a show animation that was cut short still
     * ends at 0.
     */
    private void hideOptionPanel() {
        float dist = optionLayout.getHeight() == 0 ? 80 * AppConfig.density : optionLayout.getHeight();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(optionLayout, View.TRANSLATION_Y, 0, dist);
        animator1.setInterpolator(new DecelerateInterpolator());
        animator1.setDuration(400);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, recyclerView.getTranslationY(), 0);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
    }

    /**
     * Only views whose visibility differs are changed, which skips redundant setVisibility calls.
     */
    void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    void appendLine(SubtitleLine line) {
        // Adding through the adapter also flags the line as new, and the new row is then
        // smooth-scrolled into view in mode 19 with no listener.
        adapter.addItem(line);
        scrollToBottom(19, null);
    }

    @Override
    protected void onStop() {
        // Progress is set and persisted each time the activity stops.
        saveProgress(true);
        super.onStop();
    }

    /**
     * Works on copies of both lists. In mode 16 with an empty live queue, the latest branch line
     * moves from the shown copy to the pending copy; with a non-empty queue, the last shown line
     * gets a show time if it has none. In modes 17 and 18 the pending copy becomes just the last
     * shown line. StoryManager.saveProgress runs only when save is true.
     */
    private void saveProgress(boolean save) {
        int chapterMode = chapterMode(chapter);
        List<SubtitleLine> tmpLines = new ArrayList<>(subtitleLines);
        List<SubtitleLine> pendingLines = new ArrayList<>(this.pendingLines);
        if (chapterMode == 16) {
            // this.pendingLines is the live queue here, while the local pendingLines shadows it as
            // a copy.
            if (this.pendingLines != null && this.pendingLines.size() == 0) {
                SubtitleLine line = findOptionLine(tmpLines);
                if (line != null) {
                    line.createShowTimeIfShowTimeNotExist();
                    tmpLines.remove(line);
                    pendingLines.add(line);
                }
            } else {
                tmpLines.get(tmpLines.size() - 1).createShowTimeIfShowTimeNotExist();
            }
        } else {
            pendingLines.clear();
            // This needs at least one shown line, because remove with index -1 throws on an empty
            // list.
            pendingLines.add(tmpLines.remove(tmpLines.size() - 1));
        }
        StoryManager.INSTANCE.setProgress(tmpLines, pendingLines, chapter);
        if (save) {
            StoryManager.INSTANCE.saveProgress();
        }
    }

    /**
     * Drops from tmpLines the empty reply placeholder found by the first loop, then scans
     * backwards for the last line that hasChapterBranch accepts, or returns null. For example, [A,
     * B(branch), C, typing] loses the typing line at index 3 and returns B. The removal changes
     * the caller's list.
     */
    private SubtitleLine findOptionLine(List<SubtitleLine> tmpLines) {
        int typingIndex = 0;
        // only the last reply line is checked; an empty one is the typing placeholder
        for (int i = tmpLines.size() - 1; i >= 0; i--) {
            SubtitleLine line = tmpLines.get(i);
            if (line.getType() == 3) {
                if (TextUtils.isEmpty(line.getText())) {
                    typingIndex = i;
                }
                break;
            }
        }
        if (typingIndex != 0) {
            tmpLines.remove(typingIndex);
        }
        for (int i = tmpLines.size() - 1; i >= 0; i--) {
            if (hasChapterBranch(tmpLines.get(i))) {
                return tmpLines.get(i);
            }
        }
        return null;
    }

    /**
     * Adds an empty type-3 line. MessageViewHolder shows a loading view for it until
     * updateLastLine fills in the text.
     */
    final void appendTypingLine() {
        SubtitleLine line = new SubtitleLine();
        line.setType(3);
        line.setText("");
        appendLine(line);
    }

    /**
     * The text changes only when the last shown line is type 3, but that row is always refreshed
     * and scrolled to.
     */
    private void updateLastLine(String text) {
        SubtitleLine lastLine = subtitleLines.get(subtitleLines.size() - 1);
        if (lastLine != null && lastLine.getType() == 3) {
            lastLine.setText(text);
        }
        adapter.notifyItemChanged(subtitleLines.size() - 1);
        scrollToBottom(19, null);
    }

    /**
     * Smooth-scrolls to position getItemCount(), one past the last item, and hands the listener to
     * the layout manager. For example, with 50 items and the last visible at 40 the gap is 10 and
     * the requested mode is kept, while the last visible at 25 gives 25 and forces mode 17.
     */
    void scrollToBottom(final int mode, ScrollSpeedLinearLayoutManger.ScrollListener listener) {
        Logger.getInstance().debug("ChatActivity", "item num>>>>>>>>>>>   " + (adapter.getItemCount() - layoutManager.findFirstVisibleItemPosition()));
        // With more than 20 items beyond the last visible one, scroll mode 17 is forced in place of
        // the requested mode.
        if (adapter.getItemCount() - layoutManager.findLastVisibleItemPosition() > 20) {
            layoutManager.setScrollMode(17);
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        } else {
            layoutManager.setScrollMode(mode);
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }
        layoutManager.setScrollListener(listener);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Opens the settings screen after the base handling.
        ActivityLauncher.startToSettingActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (!optionSelected) {
            AlarmScheduler.INSTANCE.onOptionClicked();
            SubtitleLine line = (SubtitleLine) v.getTag();
            switch (v.getId()) {
                case R.id.btn_left:
                    if (line != null)
                        handleOptionClick(line, true);
                    break;
                case R.id.btn_right:
                    if (line != null)
                        handleOptionClick(line, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a one-option line whose target is "replay" with an 800 ms busy wait, and gives it to
     * a ReplayTask that acts as the listener of a mode-18 scroll.
     */
    final void showReplayOption() {
        final SubtitleLine optionLine = new SubtitleLine();
        optionLine.setOption1("重新开始");
        optionLine.setOption1GotoChapterId("replay");
        optionLine.setBusyWaitTime(800);
        scrollToBottom(18, new ReplayTask(this, optionLine));
    }

    final void showStoryEnd() {
        // StoryEndTask runs 1500 ms later, posted through the list view.
        recyclerView.postDelayed(new StoryEndTask(this), 1500);
    }

    /**
     * Appends a type-6 line with two options whose targets are "replay" and "sharegame", which
     * ChatAdapter binds with SubtitleViewHolder. The intercept layout is made visible before a
     * mode-18 scroll whose listener is a ShowGameEndTask.
     */
    final void showGameEndOptions() {
        SubtitleLine endLine = new SubtitleLine();
        endLine.setType(6);
        endLine.setOption1("重新开始");
        endLine.setOption2("分享游戏");
        endLine.setOption1GotoChapterId("replay");
        endLine.setOption2GotoChapterId("sharegame");
        endLine.setBusyWaitTime(800);
        interceptLayout.setVisibility(View.VISIBLE);
        adapter.addItem(endLine);
        scrollToBottom(18, new ShowGameEndTask(this, endLine));
    }

    /**
     * Locks further clicks first. In mode 16 the last line, if it is type 3, takes the chosen
     * option text. The chosen target chapter then starts after the busy wait plus 500 ms plus a
     * random 0 to under 1200 ms (busy wait 1000 gives 1500 to 2700 ms), and the panel hides. In
     * modes 17 and 18, left saves progress without persisting and opens another activity, and
     * right passes the last shown line to OptionPresenter.
     */
    private void handleOptionClick(SubtitleLine line, boolean isLeft) {
        optionSelected = true;
        int chapterMode = chapterMode(chapter);
        switch (chapterMode) {
            case 16:
                updateLastLine(isLeft ? line.getOption1() : line.getOption2());
                switchChapter(isLeft ? line.getOption1GotoChapterId() : line.getOption2GotoChapterId(), true, line.getBusyWaitTime() + 500 + (long) (Math.random() * 1200));
                hideOptionPanel();
                break;
            case 17:
                if (isLeft) {
                    saveProgress(false);
                    ActivityLauncher.startToGotoSomeDayActivity(this);
                } else {
                    optionPresenter.handleOption(subtitleLines.get(subtitleLines.size() - 1));
                }
                break;
            case 18:
                if (isLeft) {
                    saveProgress(false);
                    ActivityLauncher.startToGotoSomeDayActivity(this);
                } else {
                    optionPresenter.handleOption(subtitleLines.get(subtitleLines.size() - 1));
                }
                break;
        }
    }

    /**
     * Maps the id "AAA" to 17, "BBB" to 18, and any other id or a null chapter to 16.
     */
    int chapterMode(Chapter chapter) {
        if (chapter != null) {
            if (chapter.getId().equals("AAA")) {
                return 17;
            } else if (chapter.getId().equals("BBB")) {
                return 18;
            } else {
                return 16;
            }
        }
        return 16;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, drops pending handler work, and stops and then releases the
        // alarm scheduler before the base teardown.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        AlarmScheduler.INSTANCE.stop();
        AlarmScheduler.INSTANCE.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A first press shows a toast and records the time, and a second press within 2000 ms
        // exits. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only
        // show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            UIHelper.ToastBadMessage(StringUtil.getResourceString(R.string.toast_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Payload for handler messages: the line, its delay, the chapter id it was built under, and
     * whether it was flagged as a branch point. The two chapter checks compare that stored id, not
     * the activity's current chapter.
     */
    static class LineMessage {

        boolean lastLine;
        private String chapterId;
        private SubtitleLine line;
        private long busyWaitTime;

        public LineMessage(SubtitleLine line, long busyWaitTime) {
            this.line = line;
            this.busyWaitTime = busyWaitTime;
        }


        public SubtitleLine getLine() {
            return line;
        }

        public long getBusyWaitTime() {
            return busyWaitTime;

        }

        public void setLastLine(boolean lastLine) {
            this.lastLine = lastLine;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public boolean isBbbChapter() {
            return StringUtil.noEmpty(chapterId) && chapterId.equals("BBB");
        }

        public boolean isAaaChapter() {
            return StringUtil.noEmpty(chapterId) && chapterId.equals("AAA");
        }
    }
}
