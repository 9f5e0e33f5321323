/*
 * Runs a fresh favourites search. It stores the typed text as the keyword, empties the item list
 * and resets paging to 1 before asking the loader for results, so items from an earlier keyword or
 * page are not mixed in.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Description: 搜索确认点击回调
 */
class SearchClickListener implements View.OnClickListener {
    final MyStowActivity activity;
    private final AutoCompleteTextView searchInput;

    SearchClickListener(MyStowActivity activity, AutoCompleteTextView searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View v) {
        activity.stowModel.setKeyword(searchInput.getEditableText().toString());
        activity.stowModel.clearItems();
        activity.stowModel.resetPage();
        // The keyword is read back from the model, the same value just set.
        activity.stowLoader.loadStore(activity.stowModel.getKeyword(), activity.progressView);
    }
}
