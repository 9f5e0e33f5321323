/*
 * Page fragment that shows one large image in a PhotoView. newInstance stores the URL in the
 * arguments bundle, onCreate reads it back, and onCreateView inflates the layout and attaches the
 * long-click listener. onActivityCreated then starts the asynchronous load through the shared
 * ImageLoader instance.
 */
package cn.meltania.gyy.tv.activity.imgshow.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.img.photoview.PhotoView;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 照片查看页面Fragment
 */
public class ImageDetailFragment extends Fragment {
	private String imageUrl;

	private ImageView imageView;

	private ProgressBar loadingBar;

	/**
	 * Static, so every instance shares it, and it holds whichever listener the latest newInstance
	 * call passed.
	 */
	private static View.OnLongClickListener longClickListener;

	public static ImageDetailFragment newInstance(String imageUrl, View.OnLongClickListener listener) {
		final ImageDetailFragment f = new ImageDetailFragment();

		longClickListener = listener;
		final Bundle args = new Bundle();
		// Kept in the arguments bundle because the framework restores arguments when it recreates
		// the fragment, while a constructor parameter would be lost.
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, the URL stays null.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);

		imageView = (PhotoView) v.findViewById(R.id.image);

		imageView.setOnLongClickListener(longClickListener);

		loadingBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderHelper.fadeInOptions, new DetailLoadingListener(this));
	}
}
