/*
 * Callback that the pager's delete button invokes with the controller's current page index.
 */
package cn.meltania.gyy.tv.activity.imgshow;

public interface DeleteCallback {

	public void onDelete(int position);

}
