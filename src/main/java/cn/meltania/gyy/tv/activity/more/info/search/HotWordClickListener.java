/*
 * Runs a search for the text of a tapped hot-word button, hiding the hint and the hot-word area
 * first.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.view.View;
import android.widget.Button;

class HotWordClickListener implements View.OnClickListener {

    final SearchController controller;
    private final Button button;

    HotWordClickListener(SearchController controller, Button button) {
        this.controller = controller;
        this.button = button;
    }

    @Override
    public void onClick(View arg0) {
        String keyword = this.button.getText().toString();
        // The keyword is set, old results are cleared and the page is reset to 1 before search
        // runs, so the new query starts from an empty first page.
        this.controller.state.setKeyword(keyword);
        this.controller.state.clearResults();
        this.controller.state.resetPage();
        this.controller.resultHint.setVisibility(View.GONE);
        this.controller.hotWordContainer.setVisibility(View.GONE);
        this.controller.search(keyword);
    }
}
