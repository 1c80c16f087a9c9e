/*
 * Shows the shop home screen as one two-column RecyclerView list: a header row, a grid of
 * categories, a product section header and a full-width product list. A loading/error row stands
 * in for either section while it is empty. Two independent API requests fill the category and
 * product lists, each guarded by its own in-flight flag, and the pull-to-refresh frame's c() is
 * called once both flags are clear. The fragment and its adapter share the same two list objects,
 * so the item decorations read the loaded sizes directly. Scrolling and pulling change the action
 * bar's background alpha and visibility.
 */
package com.melreza.pcw_store.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.MessageActivity;
import com.melreza.pcw_store.activity.SearchActivity;
import com.melreza.pcw_store.adapter.BaseAdapter;
import com.melreza.pcw_store.adapter.BaseViewHolder;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.fragment.base.BaseFragment;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.util.LogUtils;
import com.melreza.pcw_store.dialog.ShoppingCartAddDialog;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.push.PushReceiver;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.chad.library.a.a.a_2;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id._btn_name)
    View btnSearch;
    @Bind(R.id.tip)
    TextView mTip;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.action_bar)
    View actionBar;
    @Bind(R.id.ptr_layout)
    PtrFrameLayout ptrFrameLayout;

    /**
     * Created in initView; the span lookup, both decorations and every request callback read it.
     */
    MyAdapter adapter;

    /**
     * Handed by reference to MyAdapter, so the callbacks' clear/addAll on adapter.data1 change
     * this same list.
     */
    private List<Category> data1 = new ArrayList<>();

    private List<Product> data2 = new ArrayList<>();

    /**
     * True while a category request is in flight; getCategoryList starts no second one until a
     * callback clears it.
     */
    private boolean request1;

    /**
     * True while a product request is in flight, with the same rule as request1 for
     * getRecommendList.
     */
    private boolean request2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View parent) {
        // The unread-message tip stays visible until PushReceiver reports push messages read;
        // onBroadcastReceive repeats this check on each push broadcast.
        mTip.setVisibility(PushReceiver.isPushMessageRead(getActivity()) ? View.GONE : View.VISIBLE);
        initDatas();

        if (data1 != null && data2 != null) {
            adapter = new MyAdapter(data1, data2);
            recyclerView.setAdapter(adapter);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans, type 1 and type 5 cells sit two per row; the header, product and
                // loading rows span both columns.
                int type = adapter.getItemViewType(position);
                if (type == 1 || type == 5) {
                    return 1;
                }
                return 2;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).e();
                // Adds a 2px bottom gap for positions 1 through data1.size() - 2. With 4
                // categories at positions 1-4, only 1 and 2 (the first grid row) get it.
                if (position > 0 && position < data1.size() + (adapter.hasWaiteMore() ? 1 : 0) - 1) {
                    outRect.set(0, 0, 0, 2);
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).e();
                // Covers positions 1 to data1.size(), the category cells. Odd positions are the
                // left column and get a 1px right inset; even ones are the right column and get
                // 1px on the left, leaving 2px between columns. It is skipped when data1 is empty,
                // because position 1 is then a loading row.
                if (position > 0 && data1.size() != 0 && position < (data1.size() + (adapter.hasWaiteMore() ? 1 : 0)) + 1) {
                    if (position % 2 == 1) {
                        outRect.set(0, 0, 1, 0);//left
                    } else {
                        outRect.set(1, 0, 0, 0);//right
                    }
                }

            }
        });

        recyclerView.a(new com.chad.library.a.a.c.a() {
            @Override
            public void SimpleOnItemClick(a_2 baseAdapter, View view, int position) {
                EventTracker.track("主材商城 [产品推荐]");
                // Every item click is tracked first, then dispatched on view type. A category
                // opens ShopProjectListActivity, a product opens the add-to-cart dialog, and a
                // loading/error row retries its own request.
                int type = adapter.getItemViewType(position);
                if (type == 1) {
                    Category category = adapter.getCategory(position);
                    startActivity(category, ShopProjectListActivity.class);
                } else if (type == 3) {
                    Product product = adapter.getProduct(position);
                    if (product != null) {
                        new ShoppingCartAddDialog(getActivity(),product,1000,false,0).show();
                    }
                } else if (type == 4) {
                    // Position 1 is the category loading row, and any other type 4 row is the
                    // product one, matching how onBindViewHolder picks error1 or error2. Clearing
                    // the message makes the row show its progress bar again while the retry runs.
                    if (position == 1) {
                        adapter.setError1(null);
                        getCategoryList();
                    } else {
                        adapter.setError2(null);
                        getRecommendList();
                    }
                }
            }
        });

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts only the requests that are not already running; c() is called
                // only once both have finished.
                initDatas();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        handleActionBar();
    }

    private void handleActionBar() {
        ptrFrameLayout.a(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                LogUtils.log(ptrIndicator.w());
                // The action bar is hidden while w() is above a near-zero threshold and shown
                // again once it falls back to that threshold or below.
                if (ptrIndicator.w() > 0.0000001) {
                    actionBar.setVisibility(View.GONE);
                } else {
                    actionBar.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View view = recyclerView.getLayoutManager().c(0);
                if (view != null) {
                    LogUtils.log(view.getTop() + " " + ptrFrameLayout.getHeaderView().getBottom());
                    // Take a 400px-high view from c(0) scrolled to top -100: alpha = 100*512/400 =
                    // 128, a half-opaque blue bar, and a search button at 128*0.2/255+0.8 ≈ 0.9
                    // opacity. At top -200 or beyond, alpha clamps to 255 and the button is fully
                    // opaque. A non-negative top gives alpha 0 and a transparent bar.
                    int alpha = Math.max(0, Math.min(255, -view.getTop() * 512 / view.getHeight()));
                    btnSearch.setAlpha(alpha * 0.2f / 255 + 0.8f);
                    actionBar.setBackgroundColor(Color.argb(alpha, 0, 172, 255));
                } else {
                    // When c(0) gives no view, the bar falls back to the solid blue resource and
                    // the button to full opacity.
                    actionBar.setBackgroundResource(R.color.blue);
                    btnSearch.setAlpha(1.0f);
                }
            }
        });
    }

    private void initDatas() {
        // Runs when at least one request is idle; each getter checks its own flag, so a request
        // already in flight is not duplicated.
        if (!request1 || !request2) {
            getCategoryList();
            getRecommendList();
        }
    }

    private void getCategoryList() {
        if (!request1) {
            // Set before the call, so initDatas or a retry made during the request does nothing.
            request1 = true;
            ApiClient.requestCategories(2, new ApiCallback<List<Category>>() {
                @Override
                public void onData(List<Category> data) {
                    // The flag is cleared before the both-idle check, so whichever callback
                    // arrives last calls c().
                    request1 = false;
                    // Replaces the contents of the shared list instead of the reference, so
                    // MainFragment.data1 sees the new categories too.
                    adapter.data1.clear();
                    adapter.data1.addAll(data);
                    adapter.notifyDataSetChanged();
                    if (!request1 && !request2) {
                        ptrFrameLayout.c();
                    }
                    // An empty result keeps position 1 as a loading row, and the message turns its
                    // progress bar into text.
                    if (data.isEmpty()) {
                        adapter.setError1("暂无数据");
                    }
                }

                @Override
                public void error(ApiError apiError) {
                    request1 = false;
                    // When no categories are loaded, this prompt shows at position 1; tapping it
                    // clears the message and calls this method again.
                    adapter.setError1("加载失败,点击重试");
                    ToastUtils.show(apiError);
                    if (!request1 && !request2) {
                        ptrFrameLayout.c();
                    }
                }

                @Override
                public Object getTag() {
                    return getTAG();
                }
            });
        }
    }

    private void getRecommendList() {
        if (!request2) {
            request2 = true;
            ApiClient.requestRecommend(new ApiCallback<List<Product>>() {
                @Override
                public void onData(List<Product> data) {
                    request2 = false;
                    // Same shared-list replacement as for categories; product rows begin after the
                    // product header at 1 + max(1, data1.size()).
                    adapter.data2.clear();
                    adapter.data2.addAll(data);
                    adapter.notifyDataSetChanged();
                    if (!request1 && !request2) {
                        ptrFrameLayout.c();
                    }
                    if (data.isEmpty()) {
                        adapter.setError2("暂无数据");
                    }
                }

                @Override
                public void error(ApiError apiError) {
                    request2 = false;
                    // Visible only when no products are loaded, in the row at 2 + max(1,
                    // data1.size()) that setError2 refreshes.
                    adapter.setError2("加载失败,点击重试");
                    ToastUtils.show(apiError);
                    if (!request1 && !request2) {
                        ptrFrameLayout.c();
                    }
                }

                @Override
                public Object getTag() {
                    return getTAG();
                }
            });
        }
    }

    @OnClick(R.id.btn_name)
    public void search() {
        EventTracker.track("主材商城 [商品搜索]");
        startActivity(2, SearchActivity.class);
    }

    @OnClick(R.id.chat)
    public void chat(View v) {
        EventTracker.track("主材商城 [消息]");
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.equalsAny(action, "pushMessage")) {
            mTip.setVisibility(PushReceiver.isPushMessageRead(getActivity()) ? View.GONE : View.VISIBLE);
        }
        if (StringUtils.equalsAny(action, "login", "logout", "is_vip")) {
            if (data1.size() != 0 && (data1 != null || data2.size() != 0) && data2 != null) {
                request1 = false;
                request2 = false;
                initDatas();
            }
            // Login, logout and VIP changes force both flags clear, so initDatas starts both
            // requests even if earlier ones are still running.
            request1 = false;
            request2 = false;
            initDatas();
        }
    }

    /**
     * Maps flat positions onto sections: 0 is the header, then max(1, n1) slots of categories or a
     * loading row, then the product header, then max(1, n2) slots of products or a loading row.
     * error1 and error2 hold the loading rows' messages; null means show the progress bar.
     */
    private static class MyAdapter extends BaseAdapter<Object> {

        private String error1;
        private String error2;

        List<Category> data1 = new ArrayList<>();

        List<Product> data2 = new ArrayList<>();

        private void setError1(String error1) {
            this.error1 = error1;
            // The category loading row is always at position 1.
            notifyItemChanged(1);
        }

        private void setError2(String error2) {
            this.error2 = error2;
            // The product loading row follows the header, the category slots (at least one) and
            // the product header, so it sits at position 3 with no categories and at 6 with 4.
            int count = data1.size() == 0 ? 1 : data1.size();
            notifyItemChanged(2 + count);
        }

        public MyAdapter(List<Category> data1, List<Product> data2) {
            // Keeps the caller's list references in place of the initialiser lists, so the
            // fragment and the adapter share the data.
            this.data1 = data1;
            this.data2 = data2;
        }

        public Category getCategory(int position) {
            // Categories start at position 1, so position 1 maps to index 0.
            return data1.get(position - 1);
        }

        public Product getProduct(int position) {
            int count1 = data1.size() == 0 ? 1 : data1.size();
            // Skips the header, the category slots (at least one), the product header and the more
            // slot. With 4 categories, position 6 gives 6 - 2 - 4 - 0 = 0, the first product.
            position = position - 2 - count1 - (hasWaiteMore() ? 1 : 0);
            return data2.get(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType indexes layoutIds directly, so the numbers getItemViewType returns must
            // stay in step with the array order.
            BaseViewHolder viewHolder = new BaseViewHolder(View.inflate(parent.getContext(), layoutIds[viewType], null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 1:
                    Category category = getCategory(position);
                    holder.setText(R.id.title, category.getName());
                    ImageLoader.getInstance().displayImage(category.getUrl(), (ImageView) holder.getView(R.id.image));
                    holder.setText(R.id.desc, category.getCatDesc());
                    break;
                case 3:
                    Product product = getProduct(position);
                    holder.setText(R.id.price, PriceFormatter.format(product.getPrice(), null));
                    holder.setText(R.id.desc, product.getName() + " " + product.getModel());
                    ImageLoader.getInstance().displayImage(product.getProductImg(), (ImageView) holder.getView(R.id.product_img));
                    break;
                case 4:// loading or error
                    // Position 1 is the category loading row; any other type 4 row is the product
                    // one.
                    if (position == 1) {
                        if (error1 == null) {
                            holder.setVisible(R.id.title, false);
                            holder.setVisible(R.id.progress_bar, true);
                        } else {
                            holder.setText(R.id.title, error1);
                            holder.setVisible(R.id.title, true);
                            holder.setVisible(R.id.progress_bar, false);
                        }
                    } else {
                        if (error2 == null) {
                            holder.setVisible(R.id.title, false);
                            holder.setVisible(R.id.progress_bar, true);
                        } else {
                            holder.setText(R.id.title, error2);
                            holder.setVisible(R.id.title, true);
                            holder.setVisible(R.id.progress_bar, false);
                        }
                    }
                    break;
            }
        }

        int[] layoutIds = {
                R.layout.item_header_main,              // 0
                R.layout.item_category_main,        // 1
                R.layout.item_header_main_product,      // 2
                R.layout.item_supplier_store_right,     // 3
                R.layout.item_loadding,                 // 4
                R.layout.item_more,                     // 5
        };

        private boolean hasWaiteMore() {
            // Always false, so no type 5 row is produced and every +1 for the more slot adds
            // nothing.
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {//头   index 0
                return 0;
            } else if (position == 1) {
                if (data1.size() == 0) {
                    return 4;
                }
                return 1;
            } else if (position > data1.size()) {
                if (hasWaiteMore()) {
                    int count = 1 + (data1.size() == 0 ? 1 : data1.size());
                    if (position == count) {  // grid 更多

                        return 5;
                    }
                    if (position == (data1.size() == 0 ? 1 : data1.size()) + 1 + 1) {
                        return 2;
                    }
                } else {
                    // With 4 categories the product header is position 5 (1 + 4); with none it is
                    // position 2.
                    int count = 1 + (data1.size() == 0 ? 1 : data1.size());
                    if (position == count) {
                        return 2;
                    }
                }
                // With no products, the single slot after the header becomes the loading row;
                // otherwise every later position is a product.
                if (data2.size() == 0) {//index goods
                    int count = 2 + (data1.size() == 0 ? 1 : data1.size()) + (hasWaiteMore() ? 1 : 0);
                    if (position == count) {
                        return 4;
                    }
                }
                return 3;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // Each section takes at least one slot, so an empty section still has its loading row.
            // No data gives 4 items; 4 categories and 6 products give 12.
            int count1 = data1.size() == 0 ? 1 : data1.size();
            int count2 = data2.size() == 0 ? 1 : data2.size();
            return 2 + count1 + count2 + (hasWaiteMore() ? 1 : 0);
        }
    }


}
