/*
 * Static helpers that encode bitmaps as JPEG, shrink them by quality or by scaling until they fit
 * a size in KB, round their corners, and write bitmaps, byte arrays or drawable resources to files
 * or the media store. The quality searches encode into an in-memory ByteArrayOutputStream and
 * reset it before each retry. The methods that save write only after the loop ends, so the file
 * holds the last encode. The path-based writers delete any existing file first. They report
 * failure by a return value, a log line or the SavePictureListener callbacks rather than by
 * throwing IOException.
 */
package com.brilenex.cityline.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.util.Log;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.CityLineApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	
	/**
	 * 创建圆角矩形的drawable
	 * @param pressColor
	 * @param cornerRadius
	 * @return
	 */
	public static Drawable createRectRoundDrawable(int pressColor, float[] cornerRadius){
		// The array is passed straight to setCornerRadii, which reads eight values as x/y radius
		// pairs for top-left, top-right, bottom-right and bottom-left, and setColor fills the
		// whole shape with the one color.
		GradientDrawable pressDrawable = new GradientDrawable();
	    pressDrawable.setColor(pressColor);
	    pressDrawable.setShape(GradientDrawable.RECTANGLE);
	    pressDrawable.setCornerRadii(cornerRadius);
	    return pressDrawable;
	}
	
	/**
	 * 压缩图片到指定的大小，返回最终的压缩质量
	 * @param bmp
	 * @return 
	 */
	public static int compressImage(Bitmap bmp, int size) {
		// The pass at 100 only measures the size. The loop then tries 90, 80, and so on. Quality
		// drops after each encode, so the quality of the last encode is 10 above it, or 100 if the
		// first pass already fit. Sizes are whole KB by integer division, so 30.9 KB counts as 30.
		int quality = 90;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Logger.getInstance().info("压缩前大小:" + baos.toByteArray().length/1024
				+ "KB");
		// The loop tries at most nine qualities, 90 down to 10. Once quality reaches 0 it ends
		// even if the data is still over size, and the method returns 10. Example: 200 KB at 100
		// with size 50; 90 gives 120 KB and quality becomes 80; 80 gives 45 KB and quality becomes
		// 70; the loop ends and 80 is returned.
		while (baos.toByteArray().length/1024 > size && quality > 0) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩options
																			// ，把压缩后的数据存放到baos中
			quality -= 10;// 每次都减少10
		}
		Logger.getInstance()
				.info("压缩后最终大小:" + baos.toByteArray().length/1024 + "KB");
		return quality + 10;
	}
	
	/**
	 * Runs the same quality search and returns the same value as compressImage. The last encode is
	 * then written to the file; if that fails, -1 is returned.
	 */
	public static int compressAndSaveImage(Bitmap bmp, int size, String filePath) {
		int quality = 90;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Logger.getInstance().info("压缩前大小:" + baos.toByteArray().length/1024
				+ "KB");
		while (baos.toByteArray().length/1024 > size && quality > 0) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩options
																			// ，把压缩后的数据存放到baos中
			quality -= 10;// 每次都减少10
		}
		// The file is written before the final size is logged, so a failed write returns -1 with
		// no closing log line. The bytes saved are exactly those of the last encode left in baos.
		if (!saveByteImage(filePath, baos.toByteArray()))
			return -1;
		Logger.getInstance()
				.info("压缩后最终大小:" + baos.toByteArray().length/1024 + "KB");
		return quality + 10;
	}
	
	/**
	 * 压缩图片到指定文件(存到文件里)
	 * @param bmp
	 * @param file
	 * @param size
	 * @return
	 */
	public static boolean compressBmpToFile(Bitmap bmp, File file, int size) {
		boolean imageSaved = false;
		// A null bitmap returns false before anything is encoded or written.
		if (bmp == null) {
			return false;
		}
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos); //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Quality steps 100, 95, 90 and so on, and the options - 5 > 0 test makes 5 the lowest
		// quality tried. Unlike compressImage, the step comes before each encode, so options
		// always names the quality of the data in baos.
		while (baos.toByteArray().length / 1024 > size && options - 5 > 0) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			options -= 5;// 每次都减少5
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		try {
			// FileOutputStream truncates an existing file, so no delete is needed here, and the
			// whole encoded array is written in one call.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			imageSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			imageSaved = false;
		}catch(OutOfMemoryError error){
			Intent i = new Intent();
			i.setAction("clearFragment");
			CityLineApp.getInstance().sendBroadcast(i);
			System.gc();
		}
		return imageSaved;
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap of the same size whose corners, of radius pixels, are
	 * transparent; a null input is returned as null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
		if(bitmap !=null){
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawRoundRect(rectF, pixels, pixels, paint);
	    // SRC_IN keeps the source bitmap's pixels only where the rounded rectangle was drawn,
	    // using its alpha as a mask, so the gray fill itself never appears in the result.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	    bitmap = output;
		}
	    return bitmap;
	  }
	
	/**
	 * Decodes the bitmap's byte form again with inSampleSize 2, 4, 8 and so on until the
	 * re-encoded size is at most 30 KB by integer division, and returns that last decode.
	 */
	public static Bitmap compressBitmapMemorySizeFromByteArray(Bitmap bmp) {
		byte[] bmpByteArr = WechatUtil.bmpToByteArray(bmp, true);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills the outWidth and outHeight of options
		// and allocates no pixels.
		BitmapFactory.decodeByteArray(bmpByteArr, 0, bmpByteArr.length, options);
		int scale = 2;
        options.inSampleSize = scale; 
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeByteArray(bmpByteArr, 0, bmpByteArr.length, options);
        int size = WechatUtil.bmpToByteArray(bmp, false).length/1024;
        while(size > 30){
	    	options.inJustDecodeBounds = false;
	        // Each doubling halves both sides: a 2000x1000 source decodes at 1000x500 with scale
	        // 2, 500x250 with 4 and 250x125 with 8.
	        scale*=2;
	        options.inSampleSize = scale;
	        bmp = BitmapFactory.decodeByteArray(bmpByteArr, 0, bmpByteArr.length, options); 
	        size = WechatUtil.bmpToByteArray(bmp, false).length/1024;
        }
		return bmp;
	}
	
	/**
	 * 把bitmap转换成任意大小
	 * @param bitmap
	 * @param targetSizeKB
	 * @return
	 */
	public static Bitmap compressImageToTargetSize(Bitmap bitmap,
			int targetSizeKB) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		Log.i("compress",
				"压缩前大小:" + out.toByteArray().length
						/ 1024 + "KB");
		// zoom is the square root of target bytes over encoded bytes and is only compared with 1,
		// so shrinking runs whenever the quality-100 JPEG is larger than the target. Example: a
		// 100 KB target and a 400 KB encode give sqrt(0.25) = 0.5, so it goes ahead; a 90 KB
		// encode gives above 1 and the input comes back as is.
		float zoom = (float) Math.sqrt(targetSizeKB * 1024
				/ (float) out.toByteArray().length); // 获取缩放比例
		if (zoom > 1) { // 如果缩放大于1,不进行压缩处理
			return bitmap;
		}
		Matrix matrix = new Matrix();
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight()); // 复制原bitmap
		out.reset(); // 清空out
		resultBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out); // 把bitmap以85%质量压缩到out
		int i = 1;
		// The test uses exact bytes, not whole KB, and quality stays at 85, so only the pixel size
		// shrinks. The returned bitmap is the scaled one, not a decode of the JPEG bytes, which
		// are discarded at the end.
		while (out.toByteArray().length > targetSizeKB * 1024) { // 如果out的大小大于set值,继续压缩
			// Each pass shrinks the previous result by 0.85 a side, so after n passes a side is
			// 0.85^n of the start.
			matrix.setScale(0.85f, 0.85f);// 获得缩放比例,*0.85继续压缩
			resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0,
					resultBitmap.getWidth(), resultBitmap.getHeight(), matrix,
					true);// 产生缩放后的bitmap
			out.reset();// 清空out
			resultBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);// 压缩85%，把压缩后的数据存放到baos中
			Log.i("compress",
					"完成第" + i + "次压缩，此时大小为:" + out.toByteArray().length / 1024 + "KB");
			i++;
		}
		Log.i("compress",
				"压缩后最终大小:" + out.toByteArray().length / 1024 + "KB");
		out.reset();
		return resultBitmap;
	}
	
	
	
	/**
	 * 保存图片
	 * @param context
	 * @param bitmap
	 * @param picName
	 */
	public static void savePic(Context context,Bitmap bitmap,String picName){
		// With no external storage mounted, a toast is shown and nothing is saved. Past this
		// check, a null bitmap returns silently with no toast.
		if(!CityLineApp.getInstance().isExternalStorageMounted()){//没有检测到SD卡
			UIHelper.ToastBadMessage(R.string.toast_insert_sd_card);
			return ;
		}
		if(bitmap !=null){
			// insertImage returns the new image's content URI as a string, or null on failure, and
			// that string is what the success toast formats into its message.
			String imagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,picName, "示例频道");
			if(imagePath!=null)
				new WeakHandler().post(new Runnable() {
					@Override
					public void run() {
						UIHelper.ToastGoodMessage(String.format(context.getResources().getString(R.string.toast_image_has_saved_into_sdcard), imagePath));
					}
				});
			else{
				UIHelper.ToastBadMessage(R.string.toast_save_failed);
			}
		}
	}
	
	/**
	 * 保存Bitmap图片到相应路径
	 * @param imagePath imagePath
	 * @param bitmap 待保存的bitmap图片
	 * @return 返回是否保存成功
	 */
	public static boolean saveBitmap(String imagePath, Bitmap bitmap) {
		boolean saveSuccess = false;
		// Any existing file is deleted and recreated, then the bitmap is written as JPEG at
		// quality 100. Only IOException is caught; it is logged and gives false.
		try {
			File bitmapFile = new File(imagePath);
			if (bitmapFile.exists()) {
				bitmapFile.delete();
			}
			bitmapFile.createNewFile();
			FileOutputStream out = new FileOutputStream(bitmapFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,out);
			out.flush();
			out.close();
			saveSuccess = true;
		} catch (IOException e) {
			Logger.getInstance().error(e);
		}
		return saveSuccess;
	}
	
	/**
	 * 保存Bitmap图片到相应路径
	 * @param imagePath imagePath
	 * @param bitmap 待保存的bitmap图片
	 * @return 返回是否保存成功
	 */
	public static boolean saveBitmapWithWaterMark(String imagePath, Bitmap bitmap, int wtMarkID) {
		boolean saveSuccess = false;
		try {
			// BitmapUtil draws the watermark using the given resource id and the fixed values 255
			// and 85; after that the file is written as in saveBitmap.
			bitmap = BitmapUtil.addImageWaterMark(bitmap, wtMarkID, 255, 85);
			File bitmapFile = new File(imagePath);
			if (bitmapFile.exists()) {
				bitmapFile.delete();
			}
			bitmapFile.createNewFile();
			FileOutputStream out = new FileOutputStream(bitmapFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,out);
			out.flush();
			out.close();
			saveSuccess = true;
		} catch (IOException e) {
			Logger.getInstance().error(e);
		}
		return saveSuccess;
	}
	
	/**
	 * 保存byte[]图片到相应路径
	 * @param imagePath imagePath
	 * @param data 待保存的byte图片
	 * @return 返回是否保存成功
	 */
	public static boolean saveByteImage(String imagePath, byte[] data) {
		// An IOException is logged and gives false, and an OutOfMemoryError also gives false but
		// without logging. compressAndSaveImage turns this false into its -1 result.
		try {
			File bitmapFile = new File(imagePath);
			if (bitmapFile.exists()) {
				bitmapFile.delete();
			}
			bitmapFile.createNewFile();
			FileOutputStream out = new FileOutputStream(bitmapFile);
			out.write(data);
			out.close();
			return true;
		} catch (IOException e) {
			Logger.getInstance().error(e);
			return false;
		}catch(OutOfMemoryError e){
			return false;
		}
	}
	
	public static boolean isImage(String string){
		// The suffix match is case-sensitive, so names ending in .JPG or .PNG return false, as
		// does any other ending such as .gif.
		if(string.endsWith(".jpg") || string.endsWith(".jpeg") || string.endsWith(".png"))
			return true;
		else
			return false;
	}
	
	
	/**
	 * Only ever shrinks. Wide or square images are limited by maxWidth, tall ones by maxHeight.
	 * With aspect set, maxHeight comes from maxWidth: a 500x1000 image with maxWidth=400 gets
	 * maxHeight=800. A 2000x1000 image with maxWidth=500 becomes 500x250.
	 */
	public static Bitmap ScaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight,boolean aspect) {
		int bmWidth = bitmap.getWidth();// 图片的宽
		int bmHeight = bitmap.getHeight();// 图片的高
		float toWidth;// 指定缩放的宽度
		float toHeight;// 指定缩放的高度
		float aspectRatio = (float)bmWidth/(float)bmHeight;
		boolean operate = false;
		if(aspect){
			// With aspect set, the passed maxHeight is replaced. The int cast truncates, so
			// maxWidth 400 with ratio 0.3 gives 1333.3, which becomes 1333.
			maxHeight = (int) (maxWidth/aspectRatio);
		}
		if(aspectRatio>=1){//宽度大于等于高度
			if(bmWidth>maxWidth){
				toWidth = maxWidth;
				toHeight = toWidth/aspectRatio;
				operate = true;
			}else{
				toHeight = bmHeight;
				toWidth = bmWidth;
			}
		}else{
			// Tall images are tested on height alone. Example: 600x1200 with maxHeight 800 and
			// aspect false has ratio 0.5, so it becomes 800 high and 400 wide.
			if(bmHeight>maxHeight){
				toHeight = maxHeight;
				toWidth = toHeight*aspectRatio;
				operate = true;
			}else{
				toHeight = bmHeight;
				toWidth = bmWidth;
			}
		}
		if(operate){
			// 创建操作图片用的Matrix对象
			Matrix matrix = new Matrix();
			// 计算缩放的比例
			float scaleWidth = toWidth / bmWidth;
			float scaleHeight = toHeight / bmHeight;
			// 设置缩放比例
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);// 建立新的bitmap，其内容是对原bitmap的缩放后的图
			// The input is recycled only when a scaled copy is made, so callers must use the
			// returned bitmap and drop the one they passed. When no scaling is needed, the same
			// object comes back intact.
			bitmap.recycle();
			return bm;
		}else{
			return bitmap;
		}
	}
	

	/**
	 * 保存资源图片到磁盘
	 * @param path 保存的目录
	 * @param fileName 文件名
	 * @param resourceID drawable中的图片资源ID
	 */
	public static void saveDrawablePic(String path, String fileName, int resourceID, SavePictureListener mListener) {
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(CityLineApp.getAppContext().getResources(), resourceID);
			// The .jpg check is case-sensitive, so a name ending in .JPG becomes name.JPG.jpg. The
			// data is JPEG whatever the extension.
			if (!fileName.endsWith(".jpg")) {
				fileName = fileName + ".jpg";
			}
			File dest = new File(path, fileName);
			if (dest.exists()) {
				dest.delete();// 删除原有文件
			}
			dest.createNewFile();
			FileOutputStream out = new FileOutputStream(dest);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// The listener is optional. On success it gets the file's absolute path; on
			// IOException, onError runs before the error is logged.
			if(mListener != null) {
				mListener.onComplete(dest.getAbsolutePath());
			}
		} catch (IOException e) {
			if(mListener != null)
				mListener.onError();
			Logger.getInstance().error(e);
		}
	}
	
	/**
	 * Works like saveDrawablePic, but first draws R.drawable.watermark onto the decoded bitmap
	 * with the same fixed values as saveBitmapWithWaterMark.
	 */
	public static void saveDrawablePicWithWaterMark(String path, String fileName, int resourceID, SavePictureListener mListener) {
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(CityLineApp.getAppContext().getResources(), resourceID);
			bitmap = BitmapUtil.addImageWaterMark(bitmap, R.drawable.watermark, 255, 85);
			if (!fileName.endsWith(".jpg")) {
				fileName = fileName + ".jpg";
			}
			File dest = new File(path, fileName);
			if (dest.exists()) {
				dest.delete();// 删除原有文件
			}
			dest.createNewFile();
			FileOutputStream out = new FileOutputStream(dest);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			if(mListener != null) {
				mListener.onComplete(dest.getAbsolutePath());
			}
		} catch (IOException e) {
			if(mListener != null)
				mListener.onError();
			Logger.getInstance().error(e);
		}
	}
	
	/**
	 * onComplete receives the absolute path of the written file.
	 */
	public interface SavePictureListener {
		public void onComplete(String imagePath);
		/**
		 * Called when writing the file throws an IOException; the exception itself is not passed
		 * on.
		 */
		public void onError();
	}
}
