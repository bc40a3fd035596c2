/*
 * Shows a single picture, taken from a SubtitleLine passed in the intent, and lets the user save
 * it after a share prompt. The share button opens a confirm dialog handled by
 * ShareConfirmListener. A SavePicEvent arriving over EventBus saves the picture with a watermark
 * into the app's save folder. ImageSaveListener then passes the file path to showSaveSuccessDialog
 * and scanMediaFile. Registration on EventBus happens after the views are set up, and
 * unregistration happens in onDestroy.
 */
package com.brilenex.cityline.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.base.CityLineApp;
import com.brilenex.cityline.busevents.SavePicEvent;
import com.brilenex.cityline.game.ImageLoader;
import com.brilenex.cityline.model.SubtitleLine;
import com.brilenex.cityline.ui.DialogFactory;
import com.brilenex.cityline.presenter.OptionPresenter;
import com.brilenex.cityline.util.ImageUtil;
import com.brilenex.cityline.util.Logger;
import com.brilenex.cityline.widget.HackyViewPager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryActivity extends BaseActivity implements View.OnClickListener {
    SubtitleLine subtitleLine;
    OptionPresenter shareHelper;
    private Button shareButton;
    private HackyViewPager viewPager;


    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.subtitleLine = (SubtitleLine) getIntent().getSerializableExtra("subtitleLine");
        // Without the extra there is nothing to show, so the activity finishes before inflating
        // the layout or registering with EventBus.
        if (this.subtitleLine == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_image_gallery);
        initViews();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        setTitleText("");
        setTitleMode(17);
        this.viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new ImagePagerAdapter());
        this.shareButton = (Button) findViewById(R.id.btn_share);
        this.shareHelper = new OptionPresenter(this);
        this.shareButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // No saving happens here; ShareConfirmListener receives the user's choice from the
                // dialog.
                DialogFactory.createDialog(this, "提示", "保存图片需要分享哦", 0, new ShareConfirmListener(this)).setButtonText("分享").show();
                return;
        }
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(SavePicEvent savePicEvent) {
        // The picture resource id serves both as the file name, written as a decimal string, and
        // as the image source; an id of 42 gives the name "42".
        if (this.subtitleLine != null) {
            ImageUtil.saveDrawablePicWithWaterMark(CityLineApp.getInstance().getSavePicDir(), "" + this.subtitleLine.getPictureResourceId(), this.subtitleLine.getPictureResourceId(), new ImageSaveListener(this));
        }
    }

    /**
     * Tells the user where the file went; ShareDialogListener handles the dialog's buttons.
     */
    final void showSaveSuccessDialog(String path) {
        DialogFactory.createDialog(this, "提示", "图片已经成功保存到 ：" + path, 1, new ShareDialogListener(this)).setButtonText("朕知道了").show();
    }

    public void scanMediaFile(String path) {
        try {
            // The scan broadcast with the file URI asks the media scanner to index the new file so
            // other apps can see it. Failures are only logged.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(intent);
        } catch (NullPointerException e) {
            Logger.getInstance().error("ImageGalleryActivity", e);
        } catch (OutOfMemoryError e2) {
            Logger.getInstance().error("ImageGalleryActivity", e2);
        }
    }

    /**
     * Pager adapter with exactly one page, holding the line's picture.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private ImagePagerAdapter() {
        }

        public int getCount() {
            return 1;
        }

        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // A new PhotoView is built each time the pager asks for the page. It is added to the
            // container and returned as the page key, which isViewFromObject matches by identity.
            PhotoView photoView = new PhotoView(ImageGalleryActivity.this);
            ImageLoader.getInstance().loadImage(ImageGalleryActivity.this.subtitleLine.getPictureResourceId(), photoView);
            viewGroup.addView(photoView);
            return photoView;
        }

        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            super.destroyItem(viewGroup, position, object);
            // The bitmap is cleared before the view is removed, so the discarded page no longer
            // holds the image.
            if (object instanceof PhotoView) {
                ((PhotoView) object).setImageBitmap(null);
                viewGroup.removeView((View) object);
            }
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
