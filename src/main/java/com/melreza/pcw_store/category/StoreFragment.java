/*
 * Shows one catalogue of categories as a list of top-level categories beside a grid holding the
 * children of whichever one is checked. load clears the cache and calls refresh, which either
 * reuses the cached list for the current type or fetches it with Api.categoryList, and then
 * initAdapter builds both adapters. dataMap and currentSelect are keyed by type and shared by
 * refresh, initAdapter and both item-click handlers, which index into the cached list through the
 * stored position. The buttons open city selection or product search, or look up a user by mobile
 * number before starting ChatActivity.
 */
package com.melreza.pcw_store.category;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnLongClick;

import com.melreza.askprice.activity.chat.ChatActivity;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseFragment;
import com.melreza.pcw_store.bean.Category;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.Toast;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class StoreFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.btn_address)
    Button btnCity;
    @InjectView(R.id.chat)
    Button btnChat;
    @InjectView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @InjectView(R.id.listview)
    ListView mListView;

    private CategoryListAdapter mListAdapter;
    @InjectView(R.id.gridview)
    GridView mGridView;
    private CategoryGridAdapter mGridAdapter;

    /**
     * Cached category trees per type; load clears it, so every load fetches again.
     */
    private Map<Integer, List<Category>> dataMap = new HashMap<Integer, List<Category>>();

    /**
     * Starts at 1, but onCreate overwrites it from the arguments.
     */
    private int type = 1;
    @InjectView(R.id.btn_name)
    Button btnSearch;

    /**
     * Checked list position per type; refresh sets it to 0 when a fresh list arrives, and
     * onListItemClick updates it.
     */
    private Map<Integer, Integer> currentSelect = new HashMap<Integer, Integer>();

    /**
     * For the framework when it makes the fragment again; the type comes back in the arguments.
     */
    public StoreFragment() {
    }

    /**
     * The type goes into the arguments rather than the field; onCreate reads it back from there.
     */
    public StoreFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set; getInt returns 0 when the key is absent, and that value falls
        // into initView's last branch.
        type = getArguments().getInt("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView(View view) {
        // Types 1 and 2 get their own search labels, and type 2 also hides the city button; any
        // other type, 0 included, gets the generic label.
        if (type == 1)
            btnSearch.setText("辅材搜索");
        else if (type == 2) {
            btnSearch.setText("主材搜索");
            btnCity.setVisibility(View.GONE);
        } else
            btnSearch.setText("商品名称/型号");
        // Tapping the empty or error layout retries through refresh.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Both maps must already hold an entry for type; refresh stores both before it calls this
     * method.
     */
    private void initAdapter() {
        List<Category> datas = dataMap.get(type);
        mListAdapter = new CategoryListAdapter(datas);
        mListView.setAdapter(mListAdapter);
        int currentChecked = currentSelect.get(type);
        // Clamps a stale position, for example position 5 saved against a list that now holds 3
        // items becomes 0.
        if (currentChecked >= datas.size())
            currentChecked = 0;
        mListView.setItemChecked(currentChecked, true);
        // The grid shows the children of the checked category, so the list must not be empty;
        // refresh only stores non-empty lists.
        mGridAdapter = new CategoryGridAdapter(datas.get(currentChecked).getChildren());
        mGridView.setAdapter(mGridAdapter);
    }

    /**
     * refresh uses this to disable every radio child while a fetch is running and to enable them
     * again on success or error.
     */
    private void setRadioGroupEnalbe(boolean enable) {
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            View v = mRadioGroup.getChildAt(i);
            v.setEnabled(enable);
        }
    }

    private void refresh() {
        List<Category> datas = dataMap.get(type);
        // Fetches only when nothing is cached for type; empty results are never stored, so an
        // empty type fetches again on each refresh.
        if (datas == null || datas.size() == 0) {
            setRadioGroupEnalbe(false);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            Api.categoryList(type, new ApiBase.Datas<Category>() {

                @Override
                public void onDatas(List<Category> list, int totalPage) {
                    // The loading view is hidden first; an empty result then switches to NODATA.
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    setRadioGroupEnalbe(true);
                    if (list.size() == 0) {
                        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        // A freshly fetched list always starts with its first category checked.
                        currentSelect.put(type, 0);
                        dataMap.put(type, list);
                        initAdapter();
                    }
                }

                @Override
                public void error(AppError error) {
                    setRadioGroupEnalbe(true);
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            });
        } else {
            // The cached path rebuilds both adapters without a network call.
            initAdapter();
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @OnItemClick(R.id.gridview)
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Category> datas = dataMap.get(type);
        int currentChecked = currentSelect.get(type);
        // Two-level lookup: the grid position indexes the children of the checked top-level
        // category, and that child's own children decide whether there is anything to open.
        Category c = datas.get(currentChecked).getChildren().get(position);
        if (c.getChildren() == null || c.getChildren().size() == 0) {
            Toast.show("暂无商品");
            return;
        }
        // Tags the category with the current type before passing it to the product category
        // screen.
        c.setType(type);
        UIHelp.openProductCategoryActivity(getActivity(), c);
    }

    @OnItemClick(R.id.listview)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the position so later grid clicks and initAdapter resolve against the same parent
        // category.
        currentSelect.put(type, position);
        List<Category> datas = dataMap.get(type);
        mGridAdapter = new CategoryGridAdapter(datas.get(position).getChildren());
        mGridView.setAdapter(mGridAdapter);
    }

    @OnLongClick(R.id.chat)
    public boolean onLongClick() {
        // test dialog only offered to the listed accounts
        String chatFriends[] = new String[] {"13800000001", "13800000002"};
        // suc becomes true only when the logged-in user's mobile equals one of the listed numbers.
        boolean suc = false;
        for (String mobile : chatFriends) {
            // Relies on a logged-in user; load shows the chat button only when someone is logged
            // in.
            if (mobile.equals(MyApp.getApp().getLoginUser().getMobile())) {
                suc = true;
                break;
            }
        }
        if (suc) {
            final EditText view = new EditText(getActivity());
            new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setTitle("测试功能")
                    .setMessage("输入对方手机号发送骚扰信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Dialog dialog1 = new LoadingDialog(getActivity());
                            dialog1.show();
                            // Looks up the user by the typed number; on success the user is
                            // serialized to JSON as the "user" extra for ChatActivity.
                            Api.userByMobile(view.getText().toString(), new ApiBase.Data<User>() {
                                @Override
                                public void onData(User o) {
                                    // The loading dialog is dismissed on both success and error.
                                    dialog1.dismiss();
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("user", JSON.toJSONString(o));
                                    startActivity(intent);
                                }

                                @Override
                                public void error(AppError error) {
                                    Toast.show(error.toString());
                                    dialog1.dismiss();
                                }
                            });
                        }
                    }).setNegativeButton(android.R.string.cancel, null).show();
            // Returning true consumes the long press, so the release does not also reach onClick's
            // chat case. Others return false and get the normal click.
            return true;
        }
        // Returning false lets the press continue to onClick.
        return false;
    }

    @Override
    @OnClick({R.id.chat, R.id.btn_address, R.id.btn_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address:
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                startActivity(intent);
                break;
            // A plain click always opens a chat with the user behind one fixed number, using the
            // same lookup-then-start flow as the long-press dialog.
            case R.id.chat: {
                final Dialog dialog1 = new LoadingDialog(getActivity());
                dialog1.show();
                Api.userByMobile("4000000000", new ApiBase.Data<User>() {
                    @Override
                    public void onData(User o) {
                        dialog1.dismiss();
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("user", JSON.toJSONString(o));
                        startActivity(intent);
                    }

                    @Override
                    public void error(AppError error) {
                        Toast.show(error.toString());
                        dialog1.dismiss();
                    }
                });
                break;
            }
            case R.id.btn_name:
                // The search screen receives type so it searches the same catalogue.
                UIHelp.openProductSearchActivity(type, getActivity());
                break;
        }
    }

    @Override
    public void load() {
        // The chat button is shown only to logged-in users.
        if (MyApp.getApp().isLogin())
            btnChat.setVisibility(View.VISIBLE);
        else
            btnChat.setVisibility(View.GONE);
        // Clearing the cache forces refresh to fetch the current type again instead of reusing the
        // old list.
        dataMap.clear();
        refresh();
        // The city label comes from the app-wide city each time the fragment loads.
        btnCity.setText(MyApp.getApp().getCity().getName());
    }
}
