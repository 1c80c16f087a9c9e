/*
 * A dialog that adds a product to the cart or changes its quantity there, depending on an action
 * code passed to the constructor. show() first checks login, then loads the product's variants
 * from the API. Only when at least one variant arrives does it build one radio button per variant,
 * register a cart broadcast receiver and display itself. Selecting a variant replaces the current
 * product and refreshes every bound view, while the quantity field, its plus and minus buttons and
 * a text watcher keep the count between 1 and Integer.MAX_VALUE - 10. Cart and collect requests
 * run behind a loading dialog and, on success, update the product, CartManager, the badge or the
 * CartChangeListener.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.LoginActivity;
import com.melreza.pcw_store.activity.ShoppingCartActivity;
import com.melreza.pcw_store.activity.shop.ShopDetailActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.base.BaseDialog;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.CartManager;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.LogUtils;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.views.ToastUtils;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.Shop;
import com.bm.library.PhotoView;
import com.bm.library.PhotoViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class ShoppingCartAddDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

  /**
   * Lets the cart screen react to update-mode changes: onProductUpdated after a successful
   * quantity change and onProductRemoved after a successful delete, both with the dialog's current
   * product.
   */
  public interface CartChangeListener {
    void onProductUpdated(Product product);

    void onProductRemoved(Product product);
  }

  @Bind(R.id.title)
  TextView tvProductDesc;
  @Bind(R.id.price)
  TextView tvProductPrice;
  @Bind(R.id.collect)
  TextView btnCollect;
  @Bind(R.id.number)
  EditText etCount;
  @Bind(R.id.btn_confirm)
  Button btnConfirm;
  @Bind(R.id.group_color)
  RadioGroup groupColor;
  @Bind(R.id.scrollview)
  ScrollView mScrollView;
  @Bind(R.id.shopping_cat_add_layout)
  View layoutAdd;
  @Bind(R.id.shopping_cat_update_layout)
  LinearLayout layoutUpdate;
  @Bind(R.id.tip)
  TextView tipCount;
  @Bind(R.id.product_img2)
  ImageView productImgAnim;
  @Bind(R.id.root)
  View activityRootView;
  @Bind(R.id.product_img)
  PhotoView productImg;
  @Bind(R.id.photo_layout)
  PhotoViewLayout photoViewLayout;
  @Bind(R.id.min_amount)
  TextView minAmount;
  @Bind(R.id.put_pig)
  ImageView putPig;
  @Bind(R.id.service)
  TextView customService;
  @Bind(R.id.connect)
  TextView supplier;

  /**
   * Optional and set through setListener; every call site checks it for null.
   */
  private CartChangeListener listener;

  /**
   * Starts as the product passed in and is replaced by the chosen variant in onCheckedChanged, so
   * later requests act on that variant.
   */
  private Product product;
  /**
   * 1000 shows the add layout and lets typing write the count into product; 2000 shows the update
   * layout and leaves product's number alone until an update is confirmed.
   */
  private int actionMode;

  //actionMode:1000 添加  2000 修改
  public ShoppingCartAddDialog(Context context, Product shoppingProduct, int actionMode) {
    // Uses no animation and forSellNow 0, so the collect, service and supplier views follow the
    // database-type rule.
    this(context, shoppingProduct, actionMode, false, 0);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_shoppingcart_add;
  }

  /**
   * Used to start activities and build loading dialogs; some callbacks use getContext() instead.
   */
  private Context context;

  public ShoppingCartAddDialog(Context context, final Product product, int actionType,
                               boolean playAnimation, int forSellNow) {
    // Field initializers such as handler and cartReceiver run after super returns. The bound views
    // are used right below, so they must already be bound by then. The listener and watcher are
    // attached before product is assigned, and they read product only when they fire.
    super(context);
    this.context = context;
    groupColor.setOnCheckedChangeListener(this);
    addCountWatcher();
    selectCountOnLayout();
    // Fills the badge from CartManager at construction; once the dialog is shown, the receiver
    // keeps it current.
    refreshCartBadge();

    this.product = product;
    this.playAnimation = playAnimation;
    this.actionMode = actionType;
    // Any code other than 1000 or 2000 leaves both layouts as the layout file sets them.
    if (actionType == 1000) {
      layoutAdd.setVisibility(View.VISIBLE);
      layoutUpdate.setVisibility(View.GONE);
    } else if (actionType == 2000) {
      layoutUpdate.setVisibility(View.VISIBLE);
      layoutAdd.setVisibility(View.GONE);
    }

    // A nonzero forSellNow hides all three views. Otherwise database type 1 shows collect and
    // hides supplier, and any other type hides collect and service. The view not named in a branch
    // keeps its layout visibility.
    if (forSellNow != 0) {
      btnCollect.setVisibility(View.GONE);
      customService.setVisibility(View.GONE);
      supplier.setVisibility(View.GONE);
    } else {
      if (product.getDatabaseType() != 1) {
        btnCollect.setVisibility(View.GONE);
        customService.setVisibility(View.GONE);
      } else {
        btnCollect.setVisibility(View.VISIBLE);
        supplier.setVisibility(View.GONE);
      }

    }
  }

  /**
   * Runs on every global layout pass, not once, so the count field's cursor moves back to the end
   * whenever the dialog lays out again.
   */
  private void selectCountOnLayout() {
    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        etCount.setSelection(etCount.length());
      }
    });
  }

  private void addCountWatcher() {
    etCount.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty field stores 0 and is not rewritten, so the user can clear it and retype;
        // addToCart refuses a count of 0.
        if (TextUtils.isEmpty(s)) {
          product.setNumber(0);
        } else {
          // Starts from the stored number, so text that does not parse as an int, such as a value
          // beyond int range, keeps the previous count.
          int countInt = product.getNumber();
          try {
            countInt = Integer.parseInt(s.toString());
          } catch (Exception e) {
          }
          // setText fires this watcher again with the clamped text. For example, typing 0 writes
          // 1, and the nested call parses 1 and stores it in add mode.
          if (countInt < 1) {
            countInt = 1;
            etCount.setText("" + countInt);
          }
          if (countInt > Integer.MAX_VALUE - 10) {
            countInt = Integer.MAX_VALUE - 10;
            etCount.setText("" + countInt);
          }
          // Only add mode stores typed counts; in update mode updateCartQuantity compares the
          // typed count against the stored one, so it must stay unchanged.
          if (actionMode == 1000) {
            product.setNumber(countInt);
          }
        }
      }
    });
  }

  /**
   * Dispatches by view id; the generated binder routes each of these ids here.
   */
  @OnClick({R.id.btn_confirm, R.id.btn_delete, R.id.service, R.id.connect, R.id.collect, R.id.go_shop_car, R.id.btn_update, R.id.product_img, R.id.cancel})
  void onActionClick(View v) {
    switch (v.getId()) {
      case R.id.btn_confirm:
        addToCart();
        break;
      case R.id.btn_delete:
        deleteFromCart();
        break;
      case R.id.collect:
        toggleCollect();
        break;
      case R.id.go_shop_car:
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        context.startActivity(intent);
        dismiss();
        break;
      case R.id.btn_update:
        updateCartQuantity();
        break;
      // Opens the full image viewer only when the product has extra images; onCheckedChanged
      // passes those images to photoViewLayout.
      case R.id.product_img:
        if (product.getImgs().size() != 0) {
          photoViewLayout.loadAndShow();
        }
        break;
      case R.id.cancel:
        dismiss();
        break;
      case R.id.service:
        AppUtils.call(getContext(), "4001234567");
        break;
      case R.id.connect:
        // The dialog is dismissed before the shop request, so the shop page is started from the
        // dialog's context after the dialog has closed.
        EventTracker.onEvent("添加购物车 [供应商]");
        dismiss();
        openSupplierShop(product);
        break;
    }
  }

  /**
   * Fetches the supplier's shop by id and, on success, opens ShopDetailActivity with the shop
   * serialized to JSON in the data extra; the loading dialog is closed on either outcome.
   */
  private void openSupplierShop(Product product) {
    final Dialog loading = new LoadingDialog(getContext());
    loading.show();
    ApiClient.getShop(product.getSuppliersId(), new ApiCallback<Shop>() {
      @Override
      public Object getTag() {
        loading.dismiss();
        return ShoppingCartAddDialog.this.getRequestTag();
      }

      @Override
      public void onData(Shop shop) {
        loading.dismiss();
        Intent intent = new Intent(ShoppingCartAddDialog.this.getContext(), ShopDetailActivity.class);
        intent.putExtra("data", JSON.toJSONString(shop));
        ShoppingCartAddDialog.this.getContext().startActivity(intent);
      }

      @Override
      public void error(ApiError error) {
        loading.dismiss();
        ToastUtils.showError(error);
      }
    });
  }

  private void addToCart() {
    EventTracker.onEvent("添加购物车 [加入购物车]");
    // A count of 0 comes only from an empty quantity field; no request is sent in that case.
    if (product.getNumber() == 0) {
      ToastUtils.showShort("请填写商品数量");
      return;
    }
    final Dialog loading = new LoadingDialog(context);
    loading.show();
    ApiClient.addToCart(product, product.getNumber(), new ApiCallback<String>() {
      @Override
      public String getTag() {
        return ShoppingCartAddDialog.this.getRequestTag();
      }

      @Override
      public void onData(String s) {
        loading.dismiss();
        // With animation on, the image copy flies toward the cart instead of a toast appearing;
        // either way CartManager gets the product and the badge is redrawn.
        if (playAnimation) {
          playAddAnimation();
        } else {
          ToastUtils.showShort("加入购物车成功");
        }
        CartManager.getInstance().addProduct(product);
        refreshCartBadge();
      }

      @Override
      public void error(ApiError error) {
        loading.dismiss();
        ToastUtils.showError(error);
      }
    });
  }

  private void deleteFromCart() {
    final Dialog loadingDialog = new LoadingDialog(context);
    loadingDialog.show();
    // The cart row is identified by the type, area, cart id and database type of the current,
    // possibly variant, product.
    ApiClient.deleteFromCart(product.getType(), product.getAreaId(), product.getShop_car_id(), product.getDatabaseType(), new ApiCallback<String>() {
      @Override
      public String getTag() {
        return ShoppingCartAddDialog.this.getRequestTag();
      }

      @Override
      public void onData(String s) {
        loadingDialog.dismiss();
        ToastUtils.showLong("该商品已从购物车删除");
        // The listener hears of the removal before the dialog closes.
        if (listener != null) {
          listener.onProductRemoved(product);
        }
        ShoppingCartAddDialog.this.dismiss();
      }

      @Override
      public void error(ApiError error) {
        loadingDialog.dismiss();
        ToastUtils.showError(error);
      }
    });
  }

  private void updateCartQuantity() {
    // The loading dialog is shown before validation, so each early branch below must dismiss it
    // itself.
    final Dialog loading = new LoadingDialog(context);
    loading.show();
    EventTracker.onEvent("购物车 [数量修改确认]");
    // Empty or unparseable text gives 0, which is then treated as 1.
    Editable countStr = etCount.getText();
    int countInt = 0;
    try {
      countInt = Integer.parseInt(countStr.toString());
    } catch (Exception e) {
    }
    if (countInt == 0) countInt = 1;

    final int old = product.getNumber();
    // Example: with a minimum of 5, typing 3 shows the minimum toast and keeps the dialog open,
    // and a count equal to the stored one closes the dialog with no request.
    if (product.getMinAmount() > countInt) {
      loading.dismiss();
      ToastUtils.showLong("该商品 " + product.getMinAmount() + " " + product.getUnit() + " 起售");
    } else if (old == countInt) {
      loading.dismiss();
      dismiss();
    } else {
      // The new count is written before the request so that updateCart sends it, and old is
      // restored on failure. For example, with old 2 and typed 6, product holds 6 while the
      // request is in flight and returns to 2 if it fails.
      product.setNumber(countInt);
      ApiClient.updateCart(product, new ApiCallback<String>() {
        @Override
        public String getTag() {
          return ShoppingCartAddDialog.this.getRequestTag();
        }

        @Override
        public void onData(String s) {
          loading.dismiss();
          if (listener != null) {
            listener.onProductUpdated(product);
          }
          ShoppingCartAddDialog.this.dismiss();
        }

        @Override
        public void error(ApiError error) {
          loading.dismiss();
          product.setNumber(old);
          ToastUtils.showError(error);
        }
      });
    }
  }

  private void toggleCollect() {

    EventTracker.onEvent("添加购物车 [收藏/取消收藏]");
    // Picks the request from the current collect flag; the flag and the button's selected state
    // flip only on success.
    if (product != null) {
      final Dialog loading = new LoadingDialog(context);
      loading.show();
      if (product.isCollect()) {
        ApiClient.cancelCollect(product, product.isCollect(), new ApiCallback<JSONObject>() {
          @Override
          public String getTag() {
            return ShoppingCartAddDialog.this.getRequestTag();
          }

          @Override
          public void error(ApiError error) {
            loading.dismiss();
            ToastUtils.showError(error);
          }

          @Override
          public void onData(JSONObject jsonObject) {
            loading.dismiss();
            product.setCollect(!product.isCollect());
            btnCollect.setSelected(product.isCollect());
            btnCollect.setText("收藏");
            ToastUtils.showShort("取消收藏成功！");
          }
        });
      } else if (!product.isCollect()) {
        // The callback's product parameter shadows the field, which is why the field is reached
        // through ShoppingCartAddDialog.this below.
        ApiClient.collect(product, !product.isCollect(), new ApiCallback<Product>() {
          @Override
          public String getTag() {
            return ShoppingCartAddDialog.this.getRequestTag();
          }

          @Override
          public void error(ApiError error) {
            loading.dismiss();
            ToastUtils.showError(error);
          }

          @Override
          public void onData(Product product) {
            loading.dismiss();
            /**
             * update cart id
             */
            ShoppingCartAddDialog.this.product.setShop_car_id(product.getShop_car_id());
            // The flag is flipped only after the response's cart id has been stored on the current
            // product.
            ShoppingCartAddDialog.this.product.setCollect(!ShoppingCartAddDialog.this.product.isCollect());
            btnCollect.setSelected(ShoppingCartAddDialog.this.product.isCollect());
            btnCollect.setText("已收藏");
            ToastUtils.showShort("收藏成功！");
          }

        });
      }
    }


  }

  /**
   * Returns this so the call can be chained after the constructor.
   */
  public ShoppingCartAddDialog setListener(CartChangeListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * The new text fires the count watcher, which stores it into product in add mode.
   */
  @OnClick({R.id.add, R.id.sub})
  void onClick(View v) {
    EventTracker.onEvent("添加购物车 [修改数量]");
    Editable countStr = etCount.getText();
    // Text that does not parse counts as 0, so plus gives 1 and minus gives -1, which the clamp
    // raises to 1. For example, 5 minus gives 4.
    int countInt = 0;
    try {
      countInt = Integer.parseInt(countStr.toString());
    } catch (Exception e) {
    }
    switch (v.getId()) {
      case R.id.add:
        countInt++;
        break;
      case R.id.sub:
        countInt--;
        break;
    }

    if (countInt < 1) countInt = 1;
    // The cap also stops plus from passing it: text already at the cap plus one is clamped back.
    if (countInt > Integer.MAX_VALUE - 10) countInt = Integer.MAX_VALUE - 10;
    etCount.setText("" + countInt);
    etCount.setSelection(etCount.length());
  }

  /**
   * Called on variant selection. A stored number of 0 is shown as 1, and the watcher then stores 1
   * in add mode.
   */
  private void setQuantity(int number) {
    if (number > Integer.MAX_VALUE - 10) {
      number = Integer.MAX_VALUE - 10;
    }
    if (number < 1) {
      number = 1;
    }
    etCount.setText("" + number);
    etCount.setSelection(etCount.length());
  }

  /**
   * Holds the variants from the last getProductVariants response; index i matches RadioButton id
   * i.
   */
  private List<Product> colorVariants;
  /**
   * Set by the constructor; after a successful add it chooses between the fly-to-cart animation
   * and a toast.
   */
  private boolean playAnimation;

  /**
   * Gives each radio button its list index as id, which onCheckedChanged uses to look up the
   * variant.
   */
  private void showColorOptions(List<Product> products) {
    if (products == null || products.size() == 0) {
      return;
    }
    colorVariants = products;
    int paddingH = (int) AppUtils.dp2px(15.0F);
    int paddingV = (int) AppUtils.dp2px(8.0F);
    int number = 0;
    for (int i = 0; i < products.size(); i++) {
      Product product = products.get(i);
      RadioButton rb = new RadioButton(getContext());
      rb.setPadding(paddingH, paddingV, paddingH, paddingV);
      rb.setBackgroundResource(R.drawable.cb_white_blue);
      rb.setButtonDrawable(R.color.transparent);
      rb.setTextColor(getContext().getResources().getColorStateList(R.color.color_black_white));
      rb.setId(i);
      rb.setText("" + product.getColor());
      // The variant whose id matches the current product keeps the current count and is checked;
      // if none matches, index 0 is checked.
      if (this.product.getId() == product.getId()) {
        product.setNumber(this.product.getNumber()); // 数量沿用当前商品
        number = i;
      }
      groupColor.addView(rb);
    }
    // Checking fires onCheckedChanged through the listener set in the constructor, which fills the
    // views for that variant.
    groupColor.check(number);

    scheduleScrollHint();
  }


  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    EventTracker.onEvent("添加购物车 [颜色/规格]");
    LogUtils.log("------------------onCheckedChanged------------");
    // checkedId is the list index set in showColorOptions.
    Product product = colorVariants.get(checkedId);
    // A nonzero cart id is carried over to the new variant, so update and delete still address the
    // same cart row.
    if (this.product.getShop_car_id() != 0) {
      product.setShop_car_id(this.product.getShop_car_id());
    }
    this.product = product;
    tvProductDesc.setText(product.getName() + " " + product.getModel());
    tvProductPrice.setText(PriceFormatter.format(product.getPrice(), "/" + product.getUnit()));
    // Setting the text fires the count watcher, which in add mode stores the clamped count into
    // the new product.
    setQuantity(product.getNumber());
    btnCollect.setSelected(product.isCollect());
    ImageLoader.getInstance().displayImage(product.getProductImg(), productImg);
    ImageLoader.getInstance().displayImage(product.getProductImg(), productImgAnim);

    putPig.setVisibility(View.GONE);
    if (product.getImgs().size() != 0) {
      putPig.setVisibility(View.VISIBLE);
    }
    // A minimum of 1 or less gets no label.
    if (product.getMinAmount() > 1) {
      minAmount.setText(product.getMinAmount() + product.getUnit() + "起售");
      minAmount.setVisibility(View.VISIBLE);
    } else {
      minAmount.setVisibility(View.GONE);
    }

    // Posted to productImg's queue so it runs after pending layout; it reads the product at run
    // time, so the latest selection's images are used.
    productImg.post(new Runnable() {
      @Override
      public void run() {
        Product current = ShoppingCartAddDialog.this.product;
        photoViewLayout.show(current.getProductImg(), productImg.getInfo(), current.getImgs().toArray(new String[current.getImgs().size()]));

      }
    });

  }

  /**
   * Whether cartReceiver is registered, so a second dismiss does not unregister twice, which would
   * throw, and a dialog shown again registers the same receiver again.
   */
  private boolean cartReceiverRegistered;

  /**
   * Calls the base dismiss first, then unregisters the receiver only if show registered it.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    if (cartReceiverRegistered) {
      getContext().unregisterReceiver(cartReceiver);
      cartReceiverRegistered = false;
    }
  }

  @Override
  public void show() {
    // When the user is logged out, the login screen opens and this dialog is not shown.
    if (!MyApp.getInstance().isLogin()) {
      Intent intent = new Intent(context, LoginActivity.class);
      context.startActivity(intent);
    } else {
      if (product == null) {
        return;
      }
      final Dialog loading = new LoadingDialog(context);
      loading.show();
      // The dialog appears only after the variants arrive; on an error or an empty list, only a
      // toast is shown.
      ApiClient.getProductVariants(product, new ApiCallback<List<Product>>() {
        @Override
        public String getTag() {
          return ShoppingCartAddDialog.this.getRequestTag();
        }

        @Override
        public void error(ApiError error) {
          loading.dismiss();
          ToastUtils.showError(error);
        }

        @Override
        public void onData(List<Product> products) {
          loading.dismiss();
          if (products.size() == 0) {
            ToastUtils.showLong("该商品已下架");
            return;
          }
          colorVariants = products;
          showColorOptions(colorVariants);
          ShoppingCartAddDialog.this.getContext().registerReceiver(cartReceiver, new IntentFilter("com.melreza.pcw_store.commone_action"));
          cartReceiverRegistered = true;
          // Calls Dialog's own show through super, which skips this override, so the login check
          // and the fetch do not repeat.
          ShoppingCartAddDialog.super.show();
        }
      });
    }
  }


  /**
   * Created on the constructing thread's Looper; both scroll runnables are posted here.
   */
  Handler handler = new Handler();

  private void bounceScroll() {
    // 100 dp in pixels: at density 3 that is 300 px down, then 300 px back up one second later.
    final int dis = (int) (getContext().getResources().getDisplayMetrics().density * 100);
    mScrollView.smoothScrollBy(0, dis);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        mScrollView.smoothScrollBy(0, -dis);
      }
    }, 1000);
  }

  /**
   * Together with the delay in bounceScroll, the view scrolls down about one second after the
   * options are built and back up about a second after that.
   */
  private void scheduleScrollHint() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        bounceScroll();
      }
    }, 1000);
  }


  private BroadcastReceiver cartReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only intents whose action extra equals cartCountChange redraw the badge; other broadcasts
      // matching the filter are ignored.
      String action = intent.getStringExtra("action");
      if (action != null && StringUtils.isEqual(action, "cartCountChange")) {
        refreshCartBadge();
      }
    }
  };

  /**
   * Moves the copy productImgAnim, not productImg, from productImg's centre toward a point 30 dp
   * left of the screen's right edge and 25 dp from the top.
   */
  public void playAddAnimation() {
    // Example at density 3 with a 1080 screen, x 40 and width 200: 1080 - 40 - 100 - 90 = 850 px.
    // With y 300 and height 200: 75 - 300 - 100 = -325 px. Both halvings are integer divisions.
    float left = (AppUtils.getScreenWidth() - productImg.getX() - productImg.getWidth() / 2) - AppUtils.dp2px(30.0F);
    float top = (AppUtils.dp2px(25.0F) - productImg.getY() - productImg.getHeight() / 2);

    // All four parts run together for 300 ms with a shared interpolator; with no fill-after set,
    // the view returns to its place when the set ends.
    AnimationSet animationSet = new AnimationSet(true);
    //旋转动画
    RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnim.setDuration(300);
    animationSet.addAnimation(rotateAnim);

    //缩放动画
    ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnim.setDuration(300);
    animationSet.addAnimation(scaleAnim);

    //位移动画
    TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, left, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, top);
    translateAnim.setDuration(300);
    animationSet.addAnimation(translateAnim);

    //透明度
    AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.9f);
    alphaAnim.setDuration(300);
    animationSet.addAnimation(alphaAnim);

    productImgAnim.startAnimation(animationSet);
  }


  @Override
  public void onBackPressed() {
    // Back closes the full image viewer first, and the dialog only on the next press.
    if (photoViewLayout.isShowing()) {
      photoViewLayout.hide();
    } else {
      super.onBackPressed();
    }
  }
  /**
   * Hides the badge for a count of 0 or less and caps the text; for example, 7 shows 7 and 150
   * shows 99+.
   */
  private void refreshCartBadge() {
    int countCart = CartManager.getInstance().getCount();
    if (countCart <= 0) {
      tipCount.setVisibility(View.GONE);
    } else {
      tipCount.setVisibility(View.VISIBLE);
      tipCount.setText(countCart > 99 ? "99+" : "" + countCart);
    }
  }
}
