/*
 * Starts a search from the typed text, or shows a toast asking for a keyword if the text is empty.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.view.View;

import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

public class SearchButtonListener implements View.OnClickListener {

    final SearchController controller;

    public SearchButtonListener(SearchController controller) {
        this.controller = controller;
    }

    //检索
    @Override
    public void onClick(View v) {
        // The keyword is stored before the empty check, so empty input still replaces the
        // previously stored keyword.
        this.controller.state.setKeyword(this.controller.searchInput.getEditableText().toString());

        if (StringUtils.isEmpty(this.controller.state.getKeyword())) {
            ToastUtil.showToast(this.controller.activity, "请输入搜索关键字");
        } else {
			this.controller.resultHint.setVisibility(View.GONE);
			this.controller.hotWordContainer.setVisibility(View.GONE);
			// Clearing the results and resetting to page 1 before searching means a new query
			// never appends to the previous one's results.
			this.controller.state.clearResults();
			this.controller.state.resetPage();
			this.controller.search(this.controller.state.getKeyword());
		}
    }
}
