/*
 * Static Android UI helpers: they convert between dp, sp and pixels, read screen and status bar
 * sizes, show and hide the soft keyboard, widen a view's touch area through its parent's
 * TouchDelegate, size views, show toasts from any thread and fade an ImageView between images.
 * Most methods reach resources and system services through the CityLineApp singleton rather than a
 * passed Context. Delayed work goes through a Handler or View.postDelayed, so those calls return
 * at once and the effect comes later on a looper thread.
 */
package com.brilenex.cityline.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.CityLineApp;

import java.util.List;

public class UIHelper {
	/**
	 * A sentinel that tells setViewSize to keep that dimension as it is. It differs from
	 * MATCH_PARENT (-1) and WRAP_CONTENT (-2), so those can still be passed.
	 */
	public final static int ORIGINAL_VALUE = -100;

	
	public static int dipToPx(float dipValue) { 
	    final float scale = CityLineApp.getInstance().getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
	    // 2.75 is 27.5, giving 28. For negative values the cast truncates toward zero, so -10 dp
	    // gives -27.
	    return (int) (dipValue * scale + 0.5f);
	}

	public static int pxToDip(float pxValue) {
	    final float scale = CityLineApp.getInstance().getResources().getDisplayMetrics().density; 
	    // The same rounding applies in the other direction: 100 px at density 3 is 33.3, giving
	    // 33.
	    return (int) (pxValue / scale + 0.5f);
	}
	
	public static int  sp2px( float sp ){
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels when system text is larger.
        float scale = CityLineApp.getInstance().getResources().getDisplayMetrics().scaledDensity;
       return  (int)(sp * scale + 0.5f);
   }

	
	
	public static int getWidthOrHeight(boolean width){
		final Display display = ( (WindowManager) CityLineApp.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        Logger.getInstance().info("ScreenSize", "widthPixels:" + metrics.widthPixels + "--heightPixels" + metrics.heightPixels);
        if(width)
        	return metrics.widthPixels;
        else
        	return metrics.heightPixels;
    }
	
	/** 
	 * 获取系统状态栏的高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context){  
	    int height = 0;  
	    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");  
	    // getIdentifier returns 0 when the framework has no such dimen, and the method then
	    // returns 0.
	    if(resourceId > 0){  
	        height = context.getResources().getDimensionPixelSize(resourceId);  
	    }  
	    return height;  
	}  
	
	public static void hideInputMethod(View view) {
		// Any exception is printed and logged, not thrown to the caller.
		try{
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null){
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.getInstance().error(e);
		}
	}
	
	public static void hideInputMethod(final View view, long delayTime){
		// new Handler() binds to the calling thread's Looper, so the caller must be on a thread
		// that has one; the main thread does.
		new Handler().postDelayed(new Runnable() {  
            @Override  
            public void run() {  
            	UIHelper.hideInputMethod(view);
            }  
        }, delayTime);
	}
	
	public static void showInputMethod(View view) {
		if(view !=null && view instanceof EditText){
			view.requestFocus();
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			// Only an EditText has focus requested first.
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	public static void showInputMethod(Context  context){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state: it shows the keyboard when hidden and hides
		// it when already shown. No view is focused first.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示输入法
	}
	
	public static void showInputMethod(final View view, long delayTime){
		if(view == null)
			return;
		// view.postDelayed runs the task on the view's UI thread after delayTime ms, and focus is
		// requested inside that task just before the keyboard is asked for.
		view.postDelayed(new Runnable() {  
            @Override  
            public void run() { 
            	view.requestFocus();
            	InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        		if(imm != null){
        			imm.showSoftInput(view, 0);
        		}
            }  
        }, delayTime);
		
	}
	
	
	public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
		if(view !=null && view.getParent() !=null)
		((View) view.getParent()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				// Each run also enables the view.
				view.setEnabled(true);
				// The hit rect is in the parent's coordinates and is read when the task runs 300
				// ms later, not at call time. Example: a 40x40 view at (100,100) with all four
				// margins at 10 gets the rect (90,90)-(150,150).
				view.getHitRect(bounds);

				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;
	 
				// A view holds a single TouchDelegate, so this replaces any delegate the parent
				// had set for another child.
				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
	 
				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		}, 300);
	}
	
	public static void restoreViewTouchDelegate(final View view) {
		if(view !=null && view.getParent() !=null)
			((View) view.getParent()).postDelayed(new Runnable() {
				@Override
				public void run() {
					Rect bounds = new Rect();
					view.setEnabled(true); 
					view.getHitRect(bounds); 
					// The delegate covers only the view's own hit rect, which replaces an earlier
					// expanded delegate on the same parent.
					TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
					if (View.class.isInstance(view.getParent())) {
						((View) view.getParent()).setTouchDelegate(touchDelegate);
					}
				}
			}, 300);
	}
	
	public static boolean isTopActivity(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // Only the top task is requested, and an empty list gives false. The result is true only
        // when that task's top activity belongs to the package named in the literal.
        if (taskInfo.size() > 0) {    
            String pkgName =  taskInfo.get(0).topActivity.getPackageName();    
            if("com.infothinker.erciyuan".equals(pkgName)) {    
                return true;    
            }    
        }    
        return false;  
    }
	
	 /**
   	 * 获取字符串的实际宽度和高度
   	 * 
   	 * @param textView
   	 * @return 测量过后的[宽度,高度]
   	 */
   	public static int[] getTextviewWidthAndHeight(TextView textView) {
   		// Measures a fixed two-character sample with unbounded specs, so the result reflects the
   		// view's font size and padding rather than its real text. The view's text is left empty
   		// afterwards.
   		textView.setText("测试");
   		textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
   		int[] size = new int[] { textView.getMeasuredWidth(), textView.getMeasuredHeight() };
   		textView.setText("");
   		return size;
   	}
   	
	/**
	 * 
	 * @param dialog 要操作的diaglog
	 * @param open 是否要打开dialog
	 */
	public static void safeOpenOrDismissDialog(Dialog dialog,boolean open){
		// Null dialogs are ignored, and show or dismiss is called only when the state would
		// change, so repeated calls with the same flag do nothing more.
		if(dialog!=null){
			if(open){
				if(!dialog.isShowing()){
					dialog.show();
				}
			}else{
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		}
	}
	
	public static void setViewSize(View view,int viewWidth,int viewHeight){
		if(view==null || view.getLayoutParams() == null)
			return ;
		try{
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Either dimension can be kept by passing ORIGINAL_VALUE. Calling setLayoutParams
			// afterwards makes the view lay out again with the new size.
			if(viewWidth != ORIGINAL_VALUE)
				lp.width = viewWidth;
			if(viewHeight != ORIGINAL_VALUE)
				lp.height = viewHeight;
			view.setLayoutParams(lp);
		}catch(Exception e){
			e.printStackTrace();
			return ;
		}
	}
	
	/***
	 * 弹窗提示消息
	 * @param message 消息
	 */
	public static void ToastMessage(String message) {
		ToastMessage(message, 0, 0, 0);
	}
	
	/***
	 * 弹窗提示消息
	 * @param id
	 */
	public static void ToastMessage(int id) {
		// Ids of zero or below are ignored and no toast is shown.
		if(id > 0)
			ToastMessage(StringUtil.getResourceString(id), 0, 0, 0);
	}
	
	/***
	 * 弹窗提示消息
	 * @param message 消息
	 */
	public static void ToastGoodMessage(String message) {
		// The good and bad variants all route through the four-argument ToastMessage.
		ToastMessage(message, 0, 0, 0);
	}
	
	/***
	 * 弹窗提示消息
	 * @param id
	 */
	public static void ToastGoodMessage(int id) {
		if(id > 0)
			ToastMessage(StringUtil.getResourceString(id), 0, 0, 0);
	}
	
	/***
	 * 弹窗提示消息
	 * @param id
	 */
	public static void ToastBadMessage(int id) {
		if(id > 0)
			ToastMessage(StringUtil.getResourceString(id), 0, 0, 0);
	}
	
	/**
	 * 弹窗提示消息
	 * @param id
	 * @param xOffset
	 * @param yOffset
	 */
	public static void ToastBadMessage(int id,int xOffset,int yOffset) {
		if(id > 0)
			ToastMessage(StringUtil.getResourceString(id), 0, xOffset, yOffset);
	}
	
	/**
	 * 弹窗提示消息
	 * @param message
	 */
	public static void ToastBadMessage(String message) {
		ToastMessage(message, 0, 0, 0);
	}

	/**
	 * 弹窗提示消息，如果是在子线程里，也能使用这个方法
	 * @param message 消息
	 * @param level 信息的级别
	 */
	public static void ToastMessage(String message,
			int level,
			int xOffset, int yOffset) {
		// Off the main thread the toast is posted to the main looper, so the calling thread goes
		// on at once.
		boolean isUIThread = Thread.currentThread() == Looper.getMainLooper().getThread();
		if(isUIThread)
			Toast.makeText(CityLineApp.getAppContext(), message, Toast.LENGTH_LONG).show();
		else{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CityLineApp.getAppContext(), message, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public static void setViewsClickListener(View.OnClickListener l, View... views){
		// Null entries are skipped. Passing a null listener clears the listener on each non-null
		// view.
		for(View view : views){
			if(view!=null){
				view.setOnClickListener(l); 
			}
		}
	}

	public static void overridePendingTransitionWithAlpha(Context context) {
		// Contexts that are not an Activity are ignored. Android applies the override only when it
		// is called right after startActivity or finish.
		if(context instanceof Activity)
		((Activity)context).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
	
	/**
	 * 由于通过Imageview，setImageResource这个方法实现图片切换，是闪现出现的，出现突兀，
	 * 要先淡出,然后换图片，然后淡入，就是这种效果。
	 * 此方法，只是用来通过setImageResource方法替换图片时有渐变效果，影响主动加载的图片和直接下载图片的的图片更改
	 * @param view 要被换图片的imageview
	 * @param resID 要被换图片的id
	 */
	public static void startChangeImageResourceWithFadeAnima(ImageView view,int resID){
		{//动画图片代替
			Animation animationOut = AnimationUtils.loadAnimation(view.getContext(),
					android.R.anim.fade_out);
			Animation animationIn = AnimationUtils.loadAnimation(view.getContext(),
					android.R.anim.fade_in);
			animationOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// The image is swapped only after the fade-out ends, so the old picture fades
					// away before the new one fades in. The fade-out's listener is then cleared.
					view.setImageResource(resID);
					animation.setAnimationListener(null);
					view.startAnimation(animationIn);
				}
			});
			view.startAnimation(animationOut);
		}
	}
	
	/**
	 * 获取application中定义的颜色，注意，使用R.color...
	 * @param id
	 * @return
	 */
	public static int getResourceColor(int id){
		// Ids of zero or below return 0, a fully transparent color.
		return id>0 ? CityLineApp.getAppContext().getResources().getColor(id) : 0;
	}
	
}
