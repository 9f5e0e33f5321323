/*
 * Handles photo files: grayscale conversion, bounded decoding, JPEG recompression, camera capture,
 * opening the big-image viewer, copying into a download folder and media scanning. Paths derive
 * from MyApplication.rootPath under /chat/photo/, /chat/photocompress/ and /kingsDownload/. Static
 * fields carry state across activity callbacks: cameraFile holds the capture target set by
 * openCamera, and deletePending with deletePosition mark an entry of MyApplication.selectedImages
 * for removePendingImage. The camera and viewer are launched with request codes 2 and 3, which the
 * calling activity's result handling must match.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.imgshow.BigImgShowActivity;
import cn.meltania.gyy.tv.module.dto.ItemList;
import cn.meltania.gyy.tv.module.dto.LabelCount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoUtil {
	/**
	 * Read and reset together with deletePosition by removePendingImage; -1 means no entry is
	 * marked.
	 */
	public static boolean deletePending = false;
	public static int deletePosition = -1;
	/**
	 * Capture target chosen by openCamera, kept statically so the activity result handling can
	 * find the photo the camera wrote.
	 */
	public static File cameraFile = null;
	/**
	 * Draws the source through a zero-saturation color matrix onto a new ARGB_8888 bitmap of the
	 * same size, leaving the original untouched.
	 */
	public static final Bitmap toGrayscale(Bitmap bmpOriginal) {
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0); // 去色关键代码
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm); //设置颜色变换效果
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}
	/**
	 * Decodes a file scaled down to roughly the requested box, returning null on any failure.
	 * Images smaller than the box in either side keep ratio 0, so inSampleSize is 1. Otherwise the
	 * longer side sets the ratio: 2000x1500 with 480x800 gives ratio 4.17 and inSampleSize 5,
	 * which the decoder rounds down to the power of two 4, decoding at 500x375.
	 */
	public static Bitmap decodeSampledBitmap(String imagePath,int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			int width = options.outWidth;
			int height = options.outHeight;
			double ratio = 0;
			if (width < reqWidth || height < reqHeight) {
				ratio = 0;
				reqWidth = width;
				reqHeight = height;
			} else if (width > height) {
				ratio = (double) width / reqWidth;
				reqHeight = (int) (height / ratio);
			} else {
				ratio = (double) height / reqHeight;
				reqWidth = (int) (width / ratio);
			}
			// Fresh options, so the bounds-only flag from the first pass no longer applies.
			options = new BitmapFactory.Options();
			options.inSampleSize = (int) ratio + 1;
			options.inJustDecodeBounds = false;
			options.outHeight = reqHeight;
			options.outWidth = reqWidth;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		} catch (Exception e) {
		}
		return bitmap;
	}
	/**
	 * Creates the compression directory on first use; the mkdirs result is not checked.
	 */
	public static File getCompressDir() {
		String photoCompressPath = MyApplication.rootPath
				+ "/chat/photocompress/";
		File dir = new File(photoCompressPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	/**
	 * The output name comes from the current milliseconds, so two calls in the same millisecond
	 * would share a name.
	 */
	public static String compressImage(String filePath) {
		String name = "com_" + System.currentTimeMillis() + ".jpg";
		return compressImageTo(filePath, name);
	}
	/**
	 * Passes needCopy false, so for sources up to 500 KB the source path itself is returned.
	 */
	public static String compressImageTo(String srcPath, String name) {
		return processAndSave(srcPath, name,
				false);
	}
	/**
	 * Unlike processAndSave, name here is the full output path, not a name inside the compression
	 * directory.
	 */
	public static String compressImageToSize(String srcPath, String name,
			int width, int height, int size) {
		Bitmap srcBit = decodeSampledBitmap(srcPath, width, height);
		// An image that can't be decoded writes no file, so the callers send nothing.
		if (srcBit == null) {
			return name;
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Compresses at full quality into memory only to measure the byte size the quality
		// calculation needs.
		srcBit.compress(Bitmap.CompressFormat.JPEG, 100, bo);
		byte[] st = bo.toByteArray();
		// The JPEG quality scales by target size over full-quality size, at most 100. For example, a
		// 200 KB target from 819200 bytes gives 200*1024*100/819200 = 25.
		Float f = Float.valueOf(size) * 1024 * 100 / Float.valueOf(st.length);
		// A target larger than the full-quality size pushes the ratio past 100, so it is capped.
		int quality = Math.min(100, f.intValue());
		try {
			File desPic = new File(name);
			FileOutputStream out = new FileOutputStream(desPic);
			srcBit.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	// 超过500KB的图片压缩保存到压缩目录，否则按需复制过去
	public static String processAndSave(String srcPath, String name,
			boolean needCopy) {
		// tempPath starts as the source, so any branch that writes nothing returns the original
		// path.
		String tempPath = srcPath;
		File file = new File(srcPath);
		// Size is in whole kilobytes rounded down; a missing file has length 0 and takes the copy
		// branch.
		int size = (int) (file.length() / 1024);
		if (size > 500) {
			// Large images are decoded within 480x800 before re-encoding; if decoding fails, the
			// source path is returned.
			Bitmap srcBit = PhotoUtil.decodeSampledBitmap(srcPath, 480,800);
			if (srcBit == null) {
				return tempPath;
			}
			FileOutputStream out = null;
			try {
				File desPic = new File(getCompressDir(), name);
				// The path is assigned before the stream opens, so if opening fails the returned
				// path names a file that was not written.
				tempPath = desPic.getAbsolutePath();
				out = new FileOutputStream(desPic);
				// Quality stays at 100; the size reduction comes from the sampled decode.
				srcBit.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (needCopy) {
				// getCompressPath ends with a slash, so name is appended directly; the result of
				// copyFile is not checked.
				String temp = getCompressPath() + name;
				PhotoUtil.copyFile(srcPath, temp);
				tempPath = temp;
			}
		}
		return tempPath;
	}
	/**
	 * Needs external storage mounted; otherwise only a toast is shown.
	 */
	public static void openCamera(Activity activity) {
		if (CommonUtils.isSdCardMounted()) {
			cameraFile = null;
			// A new timestamped file is created on each call, replacing the previous target.
			cameraFile = createPhotoFile();
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			activity.startActivityForResult(intent,2);
		} else {
			ToastUtil.showToast(activity, "请确认已经插入SD卡");
		}
	}
	/**
	 * Does nothing when no images are selected.
	 */
	public static void openBigImageView(Activity activity, int picPosition,
			int indexPosition) {
		int size = MyApplication.selectedImages.size();
		if (size > 0) {
			List<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
			for (LabelCount item : (List<LabelCount>) MyApplication.selectedImages) {
				String imgPath = item.getLabel();
				String imgID = String.valueOf(item.getCount());
				Map<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("path", "file://" + imgPath);
				tempMap.put("imgID", imgID);
				imgList.add(tempMap);
			}
			Intent intent = new Intent(activity,BigImgShowActivity.class);
			ItemList itemList = new ItemList(imgList);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bigList", itemList);
			bundle.putInt("picPosition", picPosition);
			bundle.putInt("indexPosition", indexPosition);
			bundle.putBoolean("delFlag", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 3);
		}
	}
	/**
	 * Broadcasts a media-scanner request so the file is indexed into the media store.
	 */
	public static void scanFile(Context context, String path) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri imgUri = Uri.fromFile(new File(path));
		scanIntent.setData(imgUri);
		context.sendBroadcast(scanIntent);
	}
	/**
	 * Deletes depth first, because File.delete removes a directory only when it is empty; delete
	 * results are ignored, and a path that is neither a file nor a directory is left alone.
	 */
	public static void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
				} else {
					for (int i = 0; i < files.length; i++) {
						deleteRecursively(files[i]);
					}
					file.delete();
				}
			}
		}
	}
	/**
	 * Copies the source in 1 KB chunks into the download folder, names the copy after the source
	 * plus ".jpg", then requests a media scan. Returns false for a null or missing source or on
	 * any exception.
	 */
	public static boolean copyToDownloads(Context context, File srcFile) {
		boolean success = false;
		if (srcFile != null) {
			String newFileName = getDownloadDir() + srcFile.getName()
					+ ".jpg";
			InputStream inStream = null;
			FileOutputStream fs = null;
			try {
				int byteread = 0;
				if (srcFile.exists()) {
					inStream = new FileInputStream(srcFile);
					File saveFile = new File(newFileName);
					fs = new FileOutputStream(saveFile);
					byte[] buffer = new byte[1024];
					while ((byteread = inStream.read(buffer)) != -1) {
						fs.write(buffer, 0, byteread);
					}
					scanFile(context, newFileName);
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inStream != null && fs != null) {
					try {
						inStream.close();
						fs.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return success;
	}

	/**
	 * Returns the path with a trailing slash so callers can append a file name, creating the
	 * folder on first use.
	 */
	public static String getDownloadDir() {
		String path = MyApplication.rootPath
				+ "/kingsDownload/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Creates the compression directory regardless of desPath, because processAndSave's copy
	 * target lives there. Returns true only after a full copy; a missing source returns false.
	 */
	public static boolean copyFile(String srcPath, String desPath) {
		boolean flag = false;
		try {
			int byteread = 0;
			File oldfile = new File(srcPath);
			if (oldfile.exists()) {
				InputStream inStream = new FileInputStream(srcPath);
				File fileDir = new File(MyApplication.rootPath + "/chat/photocompress/");
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				File newfile = new File(desPath);
				if (!newfile.exists()) {
					newfile.createNewFile();
				}
				FileOutputStream fs = new FileOutputStream(newfile);
				byte[] buffer = new byte[1024];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				fs.close();
				inStream.close();
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	public static String getCompressPath() {
		return MyApplication.rootPath + "/chat/photocompress/";
	}
	/**
	 * Returns only a File object; the camera app writes the file later. Names have one-second
	 * precision, so two calls within the same second get the same name.
	 */
	public static File createPhotoFile() {
		String path = MyApplication.rootPath + "/chat/photo/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMdd_HHmmss", Locale.CHINA);
		String filename = "take_" + dateFormat.format(new Date()) + ".jpg";
		File file = new File(dir, filename);
		return file;
	}
	/**
	 * Removes the marked entry only when a removal is pending and the position is inside the list,
	 * then clears both markers. Returns whether anything was removed; an out-of-range position
	 * leaves the markers set.
	 */
	public static boolean removePendingImage() {
		if (deletePending && (deletePosition > -1)
				&& (MyApplication.selectedImages.size() > deletePosition)) {
			MyApplication.selectedImages.remove(deletePosition);
			deletePosition = -1;
			deletePending = false;
			return true;
		}
		return false;
	}
}
