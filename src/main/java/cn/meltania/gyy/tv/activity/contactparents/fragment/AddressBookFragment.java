/*
 * Shows the address book screen. The fragment inflates its layout and hands the activity and root
 * view to AddressBookHelper, keeping no reference to the helper.
 */
package cn.meltania.gyy.tv.activity.contactparents.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.contactparents.AddressBookHelper;

public class AddressBookFragment extends Fragment {
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_addressbook, null);
		// A new helper is built on every onCreateView, so each recreated view gets its own.
		new AddressBookHelper(getActivity(), rootView);
		return rootView;
	}

}
