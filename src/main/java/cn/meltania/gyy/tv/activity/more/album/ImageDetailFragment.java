/*
 * Shows one full-size photo in a zoomable PhotoView for the pager. newInstance stores the URL in
 * the arguments bundle and onCreate reads it back. onCreateView inflates the layout and attaches
 * the long-click listener, and onActivityCreated starts the image load once the view exists.
 */
package cn.meltania.gyy.tv.activity.more.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.img.photoview.PhotoView;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDetailFragment extends Fragment
{
    private String imageUrl;

    private PhotoView photoView;

    private ProgressBar loadingBar;

    /**
     * Static, so it is shared by every instance. Each newInstance call replaces it, and a fragment
     * takes whichever listener is current when its view is inflated.
     */
    private static View.OnLongClickListener longClickListener;

    public static ImageDetailFragment newInstance(String imageUrl,
            View.OnLongClickListener onLongClickListener)
    {
        final ImageDetailFragment f = new ImageDetailFragment();
        longClickListener = onLongClickListener;
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        // Keeping the URL in the arguments rather than a field lets it survive when the framework
        // recreates the fragment through its no-argument constructor.
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ImageLoader.getInstance().displayImage(imageUrl, photoView,
                ImageLoaderHelper.fadeInOptions, new ImageLoadingListener2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        photoView = (PhotoView) v.findViewById(R.id.image);
        photoView.setOnLongClickListener(longClickListener);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }
}
