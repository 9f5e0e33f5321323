/*
 * Wraps Universal Image Loader and BitmapFactory to put images into ImageViews sized from the
 * screen. Remote loads go through displayImage, displayScaledImage or loadScaledImage, and each
 * attaches a listener class that acts when loading completes. Local files go through
 * displayLocalImage, which decodes at a sample size from computeSampleSize and then sizes the view
 * by the same width rules. The shared option sets differ in placeholder drawables, memory caching
 * and fade-in.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {
    /**
     * Shared listener for displayImage, which records each URI whose load matched the view tag.
     */
    private static ImageLoadingListener defaultListener = new LoadedUriRecorder();

    /**
     * Avatar presets cache in memory and on disk and use RGB_565, two bytes per pixel against four
     * for ARGB_8888; the two presets differ only in their fallback drawable.
     */
    public static DisplayImageOptions parentAvatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
            .showImageForEmptyUri(R.drawable.default_jiazhang).showImageOnFail(R.drawable.default_jiazhang)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static DisplayImageOptions teacherAvatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.default_jiaoshi)
            .showImageOnFail(R.drawable.default_jiaoshi).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Used whenever callers pass null options: disk cache only, so decoded bitmaps are not kept in
     * memory.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.iv_default_image).showImageForEmptyUri(R.drawable.iv_default_image)
            .showImageOnFail(R.drawable.iv_default_image).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Clears the view before each load, decodes to the exact target size and fades the image in
     * over 300 ms.
     */
    public static DisplayImageOptions fadeInOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.iv_default_image).showImageForEmptyUri(R.drawable.iv_default_image)
            .showImageOnFail(R.drawable.iv_default_image).resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(false)
            .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
            .build();

    /**
     * Returns a new bitmap scaled by ratio on both axes with filtering; e.g. ratio 0.5 on 800x600
     * gives 400x300.
     */
    static Bitmap scaleBitmap(float ratio, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Does a full decode at the sample size from computeSampleSize, where inSampleSize 4 keeps
     * about a quarter of each dimension; decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, String imageSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(context, imageSrc);
        return BitmapFactory.decodeFile(imageSrc, options);
    }

    public static DisplayImageOptions optionsWithFallback(int fallbackRid) {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading).showImageForEmptyUri(fallbackRid)
                .showImageOnFail(fallbackRid).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static void displayLocalImage(Context context, String src, ImageView contentImage) {
        if (!StringUtils.isEmpty(src)) {
            Bitmap bitmap = decodeSampledBitmap(context, src);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            int oww = 0;
            int ohh = 0;
            try {
                // A null bitmap leaves both dimensions at 0, which sends it to the else branch
                // below.
                oww = bitmap != null ?bitmap.getWidth():0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ohh = bitmap != null ?bitmap.getHeight():0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            FrameLayout.LayoutParams params;
            // Landscape: the width is 32% of the screen width and the height keeps the aspect
            // ratio, e.g. screen width 1080 and image 800x600 give 345x258. Otherwise the view is
            // a fixed fifth of the screen width and height, whatever the image's aspect.
            if (oww > ohh) {
                params = new FrameLayout.LayoutParams(screenWidth * 32/100, ohh * (screenWidth * 32/100) / oww);
            } else {
                params = new FrameLayout.LayoutParams(screenWidth /5, screenHeight/5);
            }
            contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
            contentImage.setLayoutParams(params);
            contentImage.setImageBitmap(bitmap);
        }
    }

    /**
     * The box is 200dp square converted to pixels; loadImage does not target the view itself, so
     * ScaleImageListener sizes the view and sets the bitmap.
     */
    public static void loadScaledImage(Context context, String uri, DisplayImageOptions options, ImageView imageView) {
        int displayWidth = ScreenUtils.dpToPx(context, 200.0f);
        int displayHeight = ScreenUtils.dpToPx(context, 200.0f);
        DisplayImageOptions displayImageOptions = options == null ? defaultOptions:options;
        ImageLoader.getInstance().loadImage(uri, displayImageOptions, new ScaleImageListener(imageView, displayHeight, displayWidth));
    }

    public static void resetImage(ImageView imageView) {
        // -2 is WRAP_CONTENT; the bitmap is cleared so that the chat_default_img background shows.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        imageView.setImageBitmap(null);
        imageView.setBackgroundResource(R.drawable.chat_default_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        DisplayImageOptions displayImageOptions = options == null ? defaultOptions:options;
        // Null options fall back to defaultOptions.
        ImageLoader.getInstance().displayImage(uri, imageView, displayImageOptions, defaultListener);
    }

    /**
     * Reads only the bounds first, picks a target box, and returns an integer shrink factor for
     * the axis that overflows most. Example: screen 1080x1920 and image 4000x3000 give a box of
     * 345x258; 1.333 is not above 345/258 = 1.337, so the height decides, and 3000/258 = 11. The
     * factor stays 1 when the image is smaller than the box on both axes.
     */
    private static int computeSampleSize(Context context, String imageSrc) {
        int size = 1;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageSrc, options);
        int[] bounds = new int[]{options.outWidth, options.outHeight};
        float oWidth = bounds[0];
        float oHeight = bounds[1];
        int expectMaxWidth = 0;
        int expectMaxHeight = 0;
        // The same box rules as displayLocalImage, so the decoded bitmap roughly matches the view
        // it will fill.
        if (oWidth >= oHeight) {
            expectMaxWidth = screenWidth * 32/100;
            expectMaxHeight = screenWidth * 32/100 * (int) oHeight / (int) oWidth;
        }else {
            expectMaxWidth = screenWidth/5;
            expectMaxHeight = screenHeight/5;
        }
        if (expectMaxWidth > oWidth && expectMaxHeight > oHeight) {
            // image already fits: keep sample size 1
        } else if (oWidth / oHeight > (float) expectMaxWidth / expectMaxHeight) {
            size = (int)oWidth / expectMaxWidth;
        } else {
            size = (int)oHeight / expectMaxHeight;
        }
        return size;
    }

    /**
     * The listener sets a grayscale copy only if the finished load's URI matches the view's tag.
     */
    public static void displayScaledImage(String imagePath, final ImageView imageView, DisplayImageOptions options) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imagePath, imageView, options, new TagMatchImageListener(imageView));
    }
}
