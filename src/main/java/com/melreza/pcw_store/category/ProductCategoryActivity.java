/*
 * Shows one product category. The category arrives as JSON in the launching intent's "data" extra,
 * its children become radio buttons in a brand strip, and the embedded list fragment loads
 * products for whichever child is checked. init registers a broadcast receiver that refreshes the
 * cart badge and wires the cart and back buttons. It then calls initView, which relies on the
 * fragment looked up just before it. onDestroy unregisters the receiver that init registered.
 */
package com.melreza.pcw_store.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Category;
import com.melreza.pcw_store.shoppingcart.ShoppingCartActivity;
import com.melreza.pcw_store.usercenter.LoginActivity;
import com.melreza.pcw_store.util.WidgetUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class ProductCategoryActivity extends ActionBarActivity {

    /**
     * Taken from the layout in init. initView, the radio listener and the roll-top handlers all
     * call into it, so it must be set before initView runs.
     */
    private ProductCategoryListViewFragment fragment;

    @InjectView(R.id.cart_count)
    TextView cartCount;

    @InjectView(R.id.shopping_cart_button)
    RelativeLayout shoppingCartButton;

    /**
     * 品牌分类
     */
    @InjectView(R.id.product_brand)
    protected RadioGroup groupProductBrand;

    @InjectView(R.id.left_button)
    Button leftButton;

    /**
     * 回到顶部按钮
     */
    @InjectView(R.id.btn_roll_top)
    protected ImageButton btnRollTop;

    /**
     * 产品大类列表
     */
    private List<Category> mProductCategory;
    @InjectView(R.id.action_title)
    TextView title;

    /**
     * Id of the category parsed from the intent in initView.
     */
    private long mCategoryId;
    /**
     * Created and registered in init and kept so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver cartCountChangeReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_category;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only created in init, so a null here means nothing was registered.
        if (cartCountChangeReceiver != null) {
            unregisterReceiver(cartCountChangeReceiver);
        }
    }

    @Override
    public boolean showActionBar() {
        // The base action bar is turned off; this layout carries its own title text, back button
        // and cart button.
        return false;
    }

    @Override
    public void init() {
        cartCountChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showCartCount();
            }
        };

        // Either broadcast leads to showCartCount, so the badge is re-read from the cart on both
        // actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melreza.askprice.updateUserInfo");
        filter.addAction("com.melreza.askprice.cartCountChange");
        registerReceiver(cartCountChangeReceiver, filter);

        fragment = (ProductCategoryListViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        shoppingCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Only a logged-in user reaches the cart; otherwise the login screen opens
                // instead.
                if (MyApp.getApp().isLogin()) {
                    intent = new Intent(mContext, ShoppingCartActivity.class);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                startActivity(intent);

            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The badge is filled at start only when logged in; otherwise it keeps its layout state
        // until one of the broadcasts arrives.
        if (MyApp.getApp().isLogin()) {
            showCartCount();
        }

        initView();
    }

    /**
     * Reads the count from the Cart singleton. Zero hides the badge but keeps its space
     * (INVISIBLE), and values above 99 are capped: 150 shows "99+" while 42 shows "42".
     */
    private void showCartCount() {
        int count = Cart.getInstance().count();
        if (count == 0) {
            cartCount.setVisibility(View.INVISIBLE);
        } else {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(count > 99 ? "99+" : "" + count);
        }
    }

    public void initView() {
        /**
         * Init the components.
         */
        Category category = JSON.parseObject(getIntent().getStringExtra("data"), Category.class);
        // Expects the intent to carry the category JSON under "data". Its type is handed to the
        // fragment before any refresh, so the product request uses it.
        fragment.setType(category.getType());
        mCategoryId = category.getId();
        mProductCategory = category.getChildren();
        title.setText(category.getName());

        // Adds one radio button per child category. Ids start at 1, so none equals the 0 that the
        // checked-change listener skips, and each tag holds the child id as a Long for refresh.
        // For example, three children get ids 1, 2 and 3.
        int tCategorySise = mProductCategory.size();
        for (int i = 0; i < tCategorySise; i++) {
            Category mCategory = mProductCategory.get(i);
            RadioButton tRadioButton = WidgetUtil.addRadioButton(groupProductBrand);
            tRadioButton.setId(i + 1);
            tRadioButton.setTag(Long.valueOf(mCategory.getId()));
            tRadioButton.setText(mCategory.getName());
        }

        // The first child is checked before the listener is attached, so this selection fires no
        // refresh; the explicit refresh at the end loads it instead.
        RadioButton firstRadioButton = (RadioButton) groupProductBrand.getChildAt(0);
        firstRadioButton.setChecked(true);

        radioGroupListener();

        btnRollTopShowLinstener();
        rollTopLinstener();

        // The true argument sets the fragment flag that lets requestData call the API.
        fragment.refresh((Long) firstRadioButton.getTag(), true);
    }

    public void radioGroupListener() {
        groupProductBrand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group,int checkedId) {
				// Looks up the checked button by id in the activity and refreshes the list with
				// the child category id held in its tag.
				RadioButton tRadioButton = (RadioButton)findViewById(group.getCheckedRadioButtonId());
				if (checkedId != 0){
                    fragment.refresh((Long) tRadioButton.getTag(), true);
                }
			}
		});
    }

    public void btnRollTopShowLinstener() {
        // Hands the button to the fragment, which installs its own scroll listener to show or hide
        // it.
        fragment.rollTopShowState(btnRollTop);
    }

    public void rollTopLinstener() {
        btnRollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the product list back to its first row.
                fragment.rollTop();
            }
        });
    }
}
