/*
 * Base fragment with a refresh hook that does nothing unless a subclass overrides it.
 */
package cn.meltania.gyy.tv.activity.contactparents.fragment;

import android.support.v4.app.Fragment;

public abstract class ReloadableFragment extends Fragment {
	public void refresh() {}
}
