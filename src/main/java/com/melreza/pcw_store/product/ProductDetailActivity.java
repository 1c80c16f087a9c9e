/*
 * Shows one product's details, with one page per specification returned by Api.productDetail for
 * the id passed in the launching intent. Once the data arrives, initWidget builds the image pager,
 * a radio button per specification and a row of page dots. These three stay in step: checking a
 * radio button moves the pager, and each page change updates current, the price, unit, collect
 * label, checked button and highlighted dot. Collect toggles the favorite state of the current
 * specification on the server and broadcasts so the favorites list refreshes, while add opens the
 * parameter picker for it. Until the data arrives mProduct is null, and both actions do nothing.
 */
package com.melreza.pcw_store.product;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.dialog.ProductParameterPickerDialog;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.util.WidgetUtil;
import com.melreza.pcw_store.views.FlowRadioGroup;
import com.melreza.pcw_store.views.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailActivity extends ActionBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.pager) ViewPager mViewPager;
    @InjectView(R.id.group_color) FlowRadioGroup groupColor;
    @InjectView(R.id.layout_indicator) LinearLayout indicator;
    @InjectView(R.id.describe) TextView describe;
    @InjectView(R.id.number_shoppingcart) TextView number;
    @InjectView(R.id.unit) TextView unit;
    @InjectView(R.id.price) TextView price;

    /**
     * Read from the intent's "id" extra, which defaults to 0 when absent.
     */
    private long productId;
    private int type;

    /**
     * Null until the detail request succeeds; after that it holds at least one element, and its
     * indexes match pager pages, radio button ids and dots.
     */
    private List<Product> mProduct;
    /**
     * 当前显示的规格在 mProduct 里的下标
     */
    private int current;
    /**
     * One dot per product, in the same order as the pager pages; onPageSelected highlights the dot
     * at the selected index.
     */
    ArrayList<ImageView> indicators;

    ViewPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void init() {
        super.init();

        // Registered before the buttons exist, so the check(0) in initColor also goes through
        // onCheckedChanged and moves the pager to page 0.
        groupColor.setOnCheckedChangeListener(this);
        initData();
    }

    private void initWidget() {
        // Price and unit come from the first product only; onDatas never passes an empty list.
        price.setText(mProduct.get(0).getPrice() + "");
        unit.setText(mProduct.get(0).getUnit());

        // The pager gets its adapter and page listener before initColor, whose check(0) moves the
        // pager through onCheckedChanged.
        adapter = new ViewPagerAdapter(this, mProduct);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        describe.setText(mProduct.get(0).toString());
        initIndicator(mProduct);
        initColor();
        showCollect(mProduct.get(0));
    }

    /**
     * 每个规格一个按钮，选中即翻到它的图片
     */
    private void initColor() {
        for (int i = 0; i < mProduct.size(); i++) {
            RadioButton rb = WidgetUtil.addRadioButton(groupColor);
            // Button ids are the list indexes, which lets onCheckedChanged pass checkedId straight
            // to setCurrentItem; for example, the third specification gets id 2 and selects page
            // 2.
            rb.setId(i);
            rb.setText(mProduct.get(i).getColor());
        }
        groupColor.check(0);
    }

    private void initIndicator(List<Product> products) {
        if (products != null) {
            indicators = new ArrayList<ImageView>();
            int size = products.size();
            // One LayoutParams instance is shared by every dot, with 10 dp margins, for example 20
            // pixels on a screen density of 2.0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float density = getResources().getDisplayMetrics().density;
            params.setMargins((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(this);
                img.setLayoutParams(params);

                indicators.add(img);
                // The first dot starts highlighted to match the pager's initial page.
                if (i == 0) {
                    indicators.get(i).setBackgroundResource(R.drawable.ic_indicator_press);
                } else {
                    indicators.get(i).setBackgroundResource(R.drawable.ic_indicator_nor);
                }
                indicator.addView(img);
            }
        }
    }

    private void initData() {
        productId = getIntent().getLongExtra("id", 0);
        Api.productDetail(type, productId, new ApiBase.Datas<Product>() {
            @Override
            public void onDatas(List<Product> data, int totalPage) {
                // An empty result is reported as a no-data error, so mProduct stays null and
                // initWidget, which reads element 0, is never reached.
                if (data.isEmpty()) {
                    error(new AppError(AppError.NoDataError));
                    return;
                }
                mProduct = data;
                initWidget();
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    @Override
    @OnClick({R.id.collect, R.id.shoppingcart, R.id.add})
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.collect:
                collect();
                break;
            case R.id.shoppingcart:
                UIHelp.openShoppingCartActivity(this);
                break;
            case R.id.add:
                addToShoppingCart();
                break;
        }
    }

    private void addToShoppingCart() {
        if (mProduct == null) return;
        // Uses the specification shown in the pager, as tracked by current.
        Dialog dialog = new ProductParameterPickerDialog(this, mProduct.get(current));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 收藏或取消收藏当前规格，成功后通知收藏列表刷新
     */
    private void collect() {
        if (mProduct == null) return;
        final Product p = mProduct.get(current);
        // The request asks for the opposite of the local state, and the local flag flips only once
        // the server confirms, so a failed request leaves the label unchanged.
        Api.collect(p.getType(), p.getId(), !p.isCollect(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                p.setCollect(!p.isCollect());
                showCollect(p);
                // This is the action string FavoritesActivity listens for to reload its list.
                sendBroadcast(new Intent("com.melreza.askprice.collectAction"));
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    /**
     * Shows the remove label when the given product is collected and the collect label otherwise.
     */
    private void showCollect(Product p) {
        ((TextView) findViewById(R.id.collect)).setText(p.isCollect() ? "取消收藏" : "收藏");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the specification group moves the pager; any other group is ignored.
        switch (group.getId()) {
            case R.id.group_color:
                mViewPager.setCurrentItem(checkedId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps current in step with the visible page so that collect and add act on it.
        current = position;
        Product p = mProduct.get(position);
        price.setText(p.getPrice() + "");
        unit.setText(p.getUnit());
        showCollect(p);
        // After a swipe, checking this page's button calls onCheckedChanged, which asks the pager
        // for the page it already shows.
        groupColor.check(position);
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setBackgroundResource(i == position ? R.drawable.ic_indicator_press : R.drawable.ic_indicator_nor);
        }
    }

    /**
     * Scroll progress and state are not used; only the final page selection updates the screen.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
