/*
 * Lists photo folders as rows, each showing a cover thumbnail, the folder name and a picture
 * count. The caller passes an ordered list of folder names and a map from each name to a NamedList
 * whose items are LabelCount entries. Row i looks up folderNames[i] in the map, loads the first
 * entry's label as a local file URI and counts the entries.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.module.dto.NamedList;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class FolderAdapter extends BaseAdapter {

	private Activity activity;
	private List folderNames;
	private Map folders;
	private DisplayImageOptions options;

	public FolderAdapter(Activity activity, Map folders, List folderNames) {
		this.folders = folders;
		this.activity = activity;
		this.folderNames = folderNames;

		// These options are built once and shared by every row: loading and failure drawables,
		// memory and disk caching, EXIF orientation honoured, and a zero corner radius so the
		// cover is drawn square.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.load_fail)
				.showImageOnFail(R.drawable.load_fail).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return folderNames.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself rather than a folder, so callers must resolve names through
		// folderNames.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		FolderHolder holder;

		// A row is inflated only when no recycled view is given; the holder stored as the tag
		// avoids repeated findViewById calls on reuse.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.adi_listview_photofolder, null);
			holder = new FolderHolder(this);
			holder.cover = (ImageView) view.findViewById(R.id.imageView);
			holder.info = (TextView) view.findViewById(R.id.info);
			holder.count = (TextView) view.findViewById(R.id.num);
			view.setTag(holder);

		} else {
			holder = (FolderHolder) view.getTag();
		}

		ImageLoaderHelper.displayImage(
				"file://"
						+ ((LabelCount) ((NamedList) folders
								.get(folderNames.get(index))).getItems()
								.get(0)).getLabel(), holder.cover, options);

		holder.info.setText((CharSequence) folderNames.get(index));
		// The count wraps the folder's entry total in 共…张, so 12 entries give 共12张.
		holder.count.setText("共"
				+ ((NamedList) folders.get(folderNames.get(index))).getItems()
						.size() + "张");

		return view;
	}
}
