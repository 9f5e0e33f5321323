/*
 * Holds the favourites list state shared by the loader, adapter and listeners: the search keyword,
 * the page number starting at 1, and the accumulated items. getItems returns the model's own list,
 * so clearItems and addItems change the list the adapter was built with.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import java.util.ArrayList;
import java.util.List;

/**
 * StowModel 视图模型
 */
public class StowModel {
    // 数据声明
    // 分页码
    private int page = 1;
    // 搜索关键字
    private String keyword = "";
    // 数据结果集
    private List items = new ArrayList();

    // 方法声明-获取搜索关键字
    public String getKeyword() {
        return keyword;
    }

    // 方法声明-设置搜索关键字
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // 方法声明-添加数据
    public void addItems(List items) {
        // Appends rather than replaces, so successive loads accumulate until clearItems is called.
        this.items.addAll(items);
    }

    // 方法声明-获取页码
    public int getPage() {
        return page;
    }

    // 方法声明-页码+1
    public void nextPage() {
        this.page++;
    }

    // 方法声明-重置页码
    public void resetPage() {
        // Paired with clearItems when a new search starts.
        this.page = 1;
    }

    // 方法声明-获取数据集
    public List getItems() {
        return items;
    }

    // 方法声明-清空数据集
    public void clearItems() {
        this.items.clear();
    }
}
