/*
 * Background task that reads every image row from external MediaStore, newest modified first, and
 * groups the rows whose file still exists into the scanner's folder map, keyed by bucket display
 * name. doInBackground runs the query; onPostExecute then passes the whole map to the scanner's
 * listener.
 */
package cn.meltania.gyy.tv.media;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import cn.meltania.gyy.tv.module.dto.LabelCount;
import cn.meltania.gyy.tv.module.dto.NamedList;

import java.io.File;
import java.util.ArrayList;

class ScanTask extends AsyncTask<Void, Void, Void> {
	
	final ImageScanner owner;

	ScanTask(ImageScanner scanner) {
		owner = scanner;
	}
	
	protected Void queryImages(Void[] as) {
		// A null cursor or an empty result leaves the map unchanged, and the listener is still
		// called.
		Cursor imgCursor = owner.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (imgCursor != null && imgCursor.moveToFirst()) {
			do {
				int id = imgCursor.getInt(imgCursor.getColumnIndex(MediaStore.Images.Media._ID));
				String uri = imgCursor.getString(imgCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String folder = imgCursor.getString(imgCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				LabelCount img = new LabelCount(id, uri, false);
				File fileDir = new File(uri);
				// Skips rows whose file no longer exists, so deleted images leave the picker.
				if (fileDir.exists()) {
					// Rows are added in query order, so each folder's list is newest first.
					if (owner.folders.containsKey(folder)) {
						owner.folders.get(folder).getItems().add(img);
					} else {
						ArrayList<LabelCount> imgs = new ArrayList<LabelCount>();
						imgs.add(img);
						NamedList namedList = new NamedList(folder, imgs);
						owner.folders.put(folder, namedList);
					}
				}
			} while (imgCursor.moveToNext());
		}
		return null;
	}
	
	protected void publishResult(Void void1) {
		super.onPostExecute(void1);
		owner.listener.onMapResult(owner.folders);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return queryImages(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		publishResult(result);
	}
	
}
