/*
 * Three-level province, city and area picker shown as a dialog. On the first show it fetches the
 * area tree behind a loading dialog and caches it. It then fills three linked wheels and only then
 * shows itself; later shows reuse the cached tree. Scrolling the province or city wheel refills
 * the wheels below it and records, in each child wheel's tag, the parent position that wheel was
 * filled for. confirm() compares those tags with the current selections and hands the three chosen
 * Areas to the listener only when they agree.
 */
package com.melreza.pcw_store.dialog;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.base.BaseDialog;
import com.melreza.pcw_store.pojo.Area;
import com.melreza.pcw_store.views.ToastUtils;
import com.peldetia.meitu.wheelviewdemo.view.LoopView;
import com.peldetia.meitu.wheelviewdemo.view.LoopListener;

import java.util.List;

public class AddressPickerDialog extends BaseDialog {

    @Bind(R.id.loopview1)
    LoopView<Area> provincesView;

    @Bind(R.id.loopview2)
    LoopView<Area> cityView;

    @Bind(R.id.loopview3)
    LoopView<Area> areaView;

    @Bind(R.id.confirm)
    protected Button confirm;

    private OnAddressChosenListener listener;

    public AddressPickerDialog(Context context, OnAddressChosenListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Cached area tree. It is null until the first successful fetch, and show() checks it to
     * decide whether to fetch.
     */
    private List<Area> areas;

    @Override
    public void show() {
        if (areas != null) {
            super.show();
        } else {
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            ApiClient.fetchAreas(new ApiCallback<List<Area>>() {
                @Override
                public void onData(List<Area> data) {
                    onAreasLoaded(data);
                }

                public void onAreasLoaded(List<Area> areas1) {
                    loadingDialog.dismiss();
                    areas = areas1;
                    setupWheelViews();
                    // Calls BaseDialog.show directly, so the dialog appears without re-entering
                    // this override.
                    AddressPickerDialog.super.show();
                }

                @Override
                public Object getTag() {
                    return getRequestTag();
                }

                @Override
                public void error(ApiError error) {
                    // After a failed fetch nothing is shown and areas stays null, so the next
                    // show() fetches again.
                    loadingDialog.dismiss();
                    ToastUtils.show(error);
                    Log.e("error", "" + error);
                }
            });
        }
    }

    /**
     * Starts every wheel at index 0, with the cities of the first province and the areas of that
     * province's first city. The tree therefore needs at least one province with one city, or
     * get(0) throws. Each wheel's tag records the parent index it was filled from; provincesView
     * has no parent and keeps 0.
     */
    protected void setupWheelViews() {
        provincesView.setInitPosition(0);
        provincesView.setTextSize(20);
        provincesView.setItems(areas);
        provincesView.setTag(0);

        cityView.setInitPosition(0);
        cityView.setTextSize(20);
        cityView.setItems(areas.get(0).getChildren());
        cityView.setTag(0);

        areaView.setInitPosition(0);
        areaView.setTextSize(20);
        areaView.setItems(areas.get(0).getChildren().get(0).getChildren());
        areaView.setTag(0);

        provincesView.setListener(new LoopListener() {
            @Override
            public void a(int position) {
                // Scrolling to province 2, for example, loads that province's cities with tag 2,
                // and the areas of its first city with tag 0.
                cityView.setInitPosition(0);
                cityView.setItems(areas.get(position).getChildren());
                cityView.setTag(position);

                areaView.setInitPosition(0);
                areaView.setItems((areas.get(position).getChildren().get(0).getChildren()));
                areaView.setTag(0);
            }
        });

        cityView.setListener(new LoopListener() {
            @Override
            public void a(int position) {
                areaView.setInitPosition(0);
                // Reads the list the city wheel currently shows, so it follows whichever province
                // last refilled it.
                areaView.setItems(cityView.getItems().get(position).getChildren());
                areaView.setTag(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_adress_picker;
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        if (provincesView.getItems() == null && cityView.getItems() == null && areaView.getItems() == null) {
            return;
        }
        if (listener != null) {
            // cityView's tag must equal the selected province, and areaView's tag must equal the
            // selected city, so all three items come from one branch. With province 2 and city 0
            // selected and tags 2 and 0, the listener gets all three items and the dialog closes.
            // On a mismatch the tap does nothing.
            int cityPos = (Integer) cityView.getTag();
            if (provincesView.getSelectedPosition() == cityPos) {
                int areaPos = (Integer) areaView.getTag();
                if (cityView.getSelectedPosition() == areaPos) {
                    listener.choose(provincesView.getSelectedItem(),
                            cityView.getSelectedItem(),
                            areaView.getSelectedItem());
                    dismiss();
                }
            }

        } else {
            // Without a listener the tap just closes the dialog.
            dismiss();
        }
    }

    public interface OnAddressChosenListener {
        void choose(Area province, Area city, Area area);
    }

}
