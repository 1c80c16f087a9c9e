/*
 * Shows a two-pane store catalogue: a left list of top-level categories and a right two-column
 * grid of the selected category's children. `initView` configures the header buttons and then
 * calls `loadCategories`, which fetches categories for `storeType`. The result fills the left
 * adapter, checks the first row and pushes that row's children into `CategoryAdapter`. Tapping a
 * left row swaps the grid contents. Tapping a grid cell routes by category type to a product list,
 * a web page, a supplier fetch, or, for the optional header cell, to login or smart purchase.
 * Broadcasts for login, city or VIP changes trigger a reload.
 */
package com.melreza.pcw_store.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.CementSandActivity;
import com.melreza.pcw_store.activity.CitySwitchActivity;
import com.melreza.pcw_store.activity.LoginActivity;
import com.melreza.pcw_store.activity.MessageActivity;
import com.melreza.pcw_store.activity.ProductListActivity;
import com.melreza.pcw_store.activity.SearchActivity;
import com.melreza.pcw_store.activity.StoreWebActivity;
import com.melreza.pcw_store.activity.smart.SmartPurchaseActivity;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.fragment.base.BaseFragment;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.ItemViewHolder;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.pojo.City;
import com.melreza.pcw_store.push.PushReceiver;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.StoreLeftView;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment {

    /**
     * These three arrays are parallel: index i of `menuNames` selects `menuIcons[i]` and
     * `menuIconsSelected[i]`, so all three must keep the same length and order.
     */
    private static final String[] menuNames = {"", "", "", "",
            "", ""};

    private static final int[] menuIcons = {R.drawable.ic_menu_water, R.drawable.ic_menu_electric,
            R.drawable.ic_menu_dirt, R.drawable.ic_menu_wood, R.drawable.ic_menu_oil,
            R.drawable.ic_menu_other};

    private static final int[] menuIconsSelected = {R.drawable.ic_menu_water_sel,
            R.drawable.ic_menu_electric_sel, R.drawable.ic_menu_dirt_sel, R.drawable.ic_menu_wood_sel,
            R.drawable.ic_menu_oil_sel, R.drawable.ic_menu_other_sel};

    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.gridview)
    RecyclerView mGridView;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.btn_name)
    Button btnSearch;
    @Bind(R.id.btn_address)
    Button btnCity;
    @Bind(R.id.tip)
    TextView mTip;

    private QuickAdapter<Category> leftAdapter;
    private CategoryAdapter rightAdapter;

    /**
     * Pixel height applied to every left row. It stays -1 until `computeItemHeight` runs on the
     * first non-empty load.
     */
    private int itemHeight = -1;
    /**
     * Read from the fragment arguments in `onCreate`. Value 1 enables city display, row icons and
     * the grid header, value 2 hides the city button, and any other value only sets the search
     * text.
     */
    private int storeType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * `onCreate` reads the "type" argument, so the fragment is meant to be created through this
     * factory. Without it there are no arguments to read.
     */
    public static StoreFragment newInstance(int storeType) {
        StoreFragment instance = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("type", storeType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        storeType = getArguments().getInt("type");
    }

    /**
     * Rows are sized as if between 3 and 7 of them share the screen width minus 160dp. For
     * example, with 10 categories and 700px available, count is clamped to 7 and each row is
     * 100px. With 2 categories, count is raised to 3.
     */
    private void computeItemHeight(int size) {
        int count = size <= 7 ? size : 7;
        if (count < 3) {
            count = 3;
        }
        itemHeight = Math.round((AppUtils.getScreenWidth() - AppUtils.dp(160)) / count);
    }

    @Override
    public void initView(View v) {

        // The unread dot is shown only while the push message is unread. The same check is
        // repeated when a "pushMessage" broadcast arrives.
        mTip.setVisibility(PushReceiver.isPushMessageRead(getActivity()) ? View.GONE : View.VISIBLE);

        // Only type 1 shows the current city name on the city button. Type 2 hides the button
        // entirely.
        if (storeType == 1) {
            btnSearch.setText("");
            btnCity.setText(MyApp.getInstance().getCurrentCity().getName());
        } else if (storeType == 2) {
            btnSearch.setText("");
            btnCity.setVisibility(View.GONE);
        } else {
            btnSearch.setText("");
        }

        // Tapping the empty/error layout retries the whole category load, which is how a failed
        // request is recovered.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });

        setupLeftList();
        loadCategories();
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // Any of these actions refreshes the city label and reloads categories. The list depends
        // on the login, VIP and city state, and `setupRightGrid` rereads the current city for the
        // header rule.
        if (StringUtils.isAnyOf(action, "login", "logout", "is_vip", "city_switch")
                || (storeType == 1 && "city_switch".equals(action))
                ) {
            btnCity.setText(MyApp.getInstance().getCurrentCity().getName());
            loadCategories();
        }

        if (StringUtils.isAnyOf(action, "pushMessage")) {
            mTip.setVisibility(PushReceiver.isPushMessageRead(getActivity()) ? View.GONE : View.VISIBLE);
        }
    }

    private void setupLeftList() {
        leftAdapter = new QuickAdapter<Category>(getActivity(), R.layout.item_category_left) {
            @Override
            protected void convert(BaseAdapterHelper viewHolder, Category item) {
                bindCategory(viewHolder, item);
            }

            protected void bindCategory(BaseAdapterHelper viewHolder, Category item) {
                StoreLeftView itemView = (StoreLeftView) viewHolder.getView();
                // Only the first row draws its top divider, so adjacent rows never show a doubled
                // line.
                itemView.setTopLineVisible(viewHolder.getPosition() == 0);
                itemView.setText(item.getName());
                itemView.setHeight(itemHeight);
                // For type 1, a row whose name matches `menuNames[i]` gets that pair of icons and
                // returns early. A row with no match falls back to the zone icons. Other store
                // types set no icon.
                if (storeType == 1) {
                    for (int i = 0; i < menuNames.length; i++) {
                        if (menuNames[i].equals(item.getName())) {
                            itemView.setIconDrawable(menuIconsSelected[i], menuIcons[i]);
                            return;
                        }
                    }
                    itemView.setIconDrawable(R.drawable.ic_menu_zone_sel, R.drawable.ic_menu_zone);
                }
            }
        };

        mListView.setAdapter(leftAdapter);

        setupRightGrid();
    }

    private void setupRightGrid() {
        // The adapter, span lookup, decoration and click routing are built only once. The header
        // visibility below is recomputed on every call, because it depends on the checked left row
        // and the current city.
        if (rightAdapter == null) {
            rightAdapter = new CategoryAdapter();

            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 1 is the header, which fills both columns. Every category cell
                    // takes one of the two columns.
                    int itemViewType = rightAdapter.getItemViewType(position);
                    return itemViewType == 1 ? 2 : 1;
                }
            });
            // Adds an 8dp right gap to every cell and an 8dp top gap to every cell except the
            // first row. With the header visible, the first row is position 0 alone. Without it,
            // the first row is positions 0 and 1.
            mGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.d(view);
                    if (rightAdapter.isHeaderVisible()) {
                        if (position != 0) {
                            outRect.top = (int) AppUtils.dp(8);
                        }
                    } else if (position != 0 && position != 1) {
                        outRect.top = (int) AppUtils.dp(8);
                    }
                    outRect.right = (int) AppUtils.dp(8);
                }
            });
            mGridView.setLayoutManager(layoutManager);
            mGridView.setAdapter(rightAdapter);
            rightAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Category category = rightAdapter.getCategory(position);
                    // A null category means the header cell was tapped. Users who are not logged
                    // in are sent to login instead of smart purchase.
                    if (category == null) {
                        if (!MyApp.getInstance().isLogin()) {
                            startActivity(null, LoginActivity.class);
                        } else {
                            startActivity(null, SmartPurchaseActivity.class);
                        }
                    } else {
                        // Category types outside 0 to 3 fall through the switch, so tapping such a
                        // cell does nothing.
                        switch (category.getCategoryType()) {
                            case 0:
                                openCategory(category);
                                break;
                            case 1:
                                openCementSand(category);
                                break;
                            case 2:
                                openWeb(category);
                                break;
                            case 3:
                                openSupplierList(category);
                                break;
                        }
                    }
                }
            });
        }
        // The header is shown only for city 1, the first left item and store type 1
        City city = MyApp.getInstance().getCurrentCity();
        rightAdapter.setHeaderVisible(city.getId() == 1L
                && mListView.getCheckedItemPosition() == 0
                &&
                1 == storeType);
    }

    private void openCategory(Category category) {
        // A category with null or empty children only shows a toast and opens no product list.
        if (category.getChildren() == null
                || category.getChildren().size() == 0) {
            ToastUtils.show("");
        } else {
            // The store type is written into the category before it is passed on, so the product
            // list knows which store it came from.
            category.setType(storeType);
            startActivity(category, ProductListActivity.class);
            EventTracker.trackEvent(storeType == 1 ? "" + category.getName() + ""
                    : "" + category.getName() + "");
        }
    }

    private void openCementSand(Category category) {
        startActivity(category, CementSandActivity.class);
    }

    private void openWeb(Category category) {
        startActivity(category.getCatUrl(), StoreWebActivity.class);
    }

    private void openSupplierList(Category category) {
        // The loading dialog is dismissed on both the data path and the error path, so it never
        // outlives the request.
        final Dialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        ApiClient.getSupplierCategories(category.getSuppliersId(), new ApiCallback() {
            @Override
            public void onData(Object response) {
                showSuppliers((List<Category>) response);
            }

            public void showSuppliers(List<Category> list) {
                dialog.dismiss();
                // The supplier results are wrapped in a new category flagged as cement-sand, with
                // the list as its children, and that wrapper is what the product list receives.
                Category category = new Category();
                category.setCementSand(true);
                category.setChildren(list);
                startActivity(category, ProductListActivity.class);
            }

            @Override
            public void error(ApiError error) {
                dialog.dismiss();
                ToastUtils.show(error);
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    private void loadCategories() {
        // The loading state covers the content until the callback replaces it with no-data, hidden
        // or network-error.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ApiClient.getCategories(storeType, new ApiCallback() {
            @Override
            public void onData(Object response) {
                showCategories((List<Category>) response);
            }

            public void showCategories(List<Category> list) {
                // An empty result shows the no-data state and leaves the adapters and `itemHeight`
                // untouched.
                if (list.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    computeItemHeight(list.size());
                    leftAdapter.replaceAll(list);
                    // The first row is checked before `setupRightGrid` runs. The header rule reads
                    // `getCheckedItemPosition`, so this order lets it see position 0 after a fresh
                    // load.
                    mListView.setItemChecked(0, true);
                    rightAdapter.setCategories(leftAdapter.getItem(0).getChildren());
                    setupRightGrid();
                }
            }

            @Override
            public void error(ApiError error) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    /**
     * Rebuilds the header decision and refreshes the left rows so their checked styling updates.
     * It then replaces the grid contents with the tapped row's children.
     */
    @OnItemClick(R.id.listview)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        setupRightGrid();
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setCategories(leftAdapter.getItem(position).getChildren());
    }

    @OnClick(R.id.btn_name)
    public void search() {
        EventTracker.trackEvent("");
        // The store type is passed to search so that results stay within the same store.
        startActivity(storeType, SearchActivity.class);
    }

    @OnClick(R.id.btn_address)
    public void changeCity() {
        EventTracker.trackEvent("");
        startActivity(null, CitySwitchActivity.class);
    }

    @OnClick(R.id.chat)
    public void chat(View v) {
        EventTracker.trackEvent("");
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    /**
     * Holds a copy of one category's children and an optional header cell at position 0. Every
     * grid position is offset by one while the header is shown, and `getCategory` undoes that
     * shift.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter {

        private AdapterView.OnItemClickListener itemClickListener;

        private List<Category> categories = new ArrayList<Category>();

        private boolean headerVisible = false;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        /**
         * Creates the header holder for view type 1, otherwise a category cell holder.
         *
         * @param parent   the parent view group.
         * @param viewType the item view type.
         * @return a view holder.
         */
        public ItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
            return viewType == 1 ? ItemViewHolder.create(parent, R.layout.view_smartheader)
                    : ItemViewHolder.create(parent, R.layout.item_category_right);
        }

        /**
         * The click listener captures `position` at bind time and reports it with a null parent
         * view, so the fragment's router looks the item up again through `getCategory`. The header
         * cell gets no title text.
         */
        public void bindItem(final ItemViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, holder.itemView, position, 0);
                    }
                }
            });
            if (!headerVisible || position != 0) {
                holder.setText(R.id.title, getCategory(position).getName());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the header, and only while `headerVisible` is true.
            return headerVisible && position == 0 ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // For example, with the header visible and 5 categories, the count is 6. With the
            // header hidden, it is 5.
            return (headerVisible ? 1 : 0) + categories.size();
        }

        /**
         * Toggling the header shifts every position by one, so the whole data set is reported as
         * changed rather than a single insert or removal.
         */
        public void setHeaderVisible(boolean visible) {
            this.headerVisible = visible;
            notifyDataSetChanged();
        }

        public boolean isHeaderVisible() {
            return headerVisible;
        }

        /**
         * With the header shown, index 0 returns null and index 3 returns `categories.get(2)`.
         * Without the header, the index maps directly. An index outside the list throws from
         * `List.get`.
         */
        public Category getCategory(int idx) {
            if (headerVisible) {
                if (idx == 0) {
                    return null;
                } else {
                    idx = idx - 1;
                }
            }
            return categories.get(idx);
        }

        /**
         * The children are copied into the adapter's own list, so later changes to the caller's
         * list don't affect the grid. The argument must be non-null, because `addAll` throws on
         * null.
         */
        public void setCategories(List<Category> list) {
            categories.clear();
            categories.addAll(list);
            notifyDataSetChanged();
        }

        public void setItemClickListener(AdapterView.OnItemClickListener listener) {
            itemClickListener = listener;
        }
    }

}
