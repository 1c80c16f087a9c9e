/*
 * Reuses the category list adapter's data handling and row binding, and changes only the inflated
 * layout so the same Category list shows as grid cells.
 */
package com.melreza.pcw_store.category;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Category;

import java.util.List;

/**
 * 商城右边的子分类网格；没有子分类时为空
 */
public class CategoryGridAdapter extends CategoryListAdapter {

    public CategoryGridAdapter(List<Category> datas) {
        super(datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.grid_item_category;
    }
}
