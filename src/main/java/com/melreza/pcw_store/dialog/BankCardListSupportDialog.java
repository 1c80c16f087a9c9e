/*
 * Dialog listing supported bank cards that loads its own data. The constructor starts the fetch
 * behind a loading dialog, and the dialog shows itself only once the cards arrive. The JSON reply
 * is parsed into an ordered map of string keys to card lists. That map goes to a
 * BankCardSupportAdapter, which is created once and refreshed on later loads. On error only a
 * toast appears and the dialog stays hidden.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.pay.fastpay.BankCardSupportAdapter;
import com.melreza.pcw_store.pojo.BankCard;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class BankCardListSupportDialog extends Dialog {

    @Bind(R.id.list)
    ListView listView;

    public BankCardListSupportDialog(Context context) {
        super(context, R.style.dialog_default);
        loadBankCards();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_list_support);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sizes the window to the screen width less AppUtils.dp2px(60.0F) and centres it.
        params.width = (int) (AppUtils.getScreenWidth() - AppUtils.dp2px(60.0F));
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);

        // listView is bound here, and onCreate runs on the first show(), so listView is null until
        // the dialog has been shown.
        ButterKnife.bind(this);
    }

    protected BankCardSupportAdapter adapter;

    private void loadBankCards() {

        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        ApiClient.fetchBankCards(new ApiCallback<JSONObject>() {

            @Override
            public Object getTag() {
                return getCardTag();
            }

            public String getCardTag() {
                return null;
            }

            @Override
            public void onData(JSONObject data) {
                onCardsLoaded(data);
            }

            public void onCardsLoaded(JSONObject object) {
                // The LinkedHashMap keeps the keys in the order fastjson reads them from the
                // reply.
                LinkedHashMap<String, List<BankCard>> data = com.alibaba.fastjson.JSON.parseObject(object.toString(),
                        new TypeReference<LinkedHashMap<String, List<BankCard>>>() {
                        });


                loadingDialog.dismiss();

                // Must come before the adapter is set: show() triggers onCreate, which binds
                // listView.
                BankCardListSupportDialog.this.show();

                // The first load creates the adapter; any later load only swaps its data.
                if (adapter == null) {
                    adapter = new BankCardSupportAdapter(data);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(data);
                }
            }

            @Override
            public void error(ApiError error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
            }
        });
    }
}
