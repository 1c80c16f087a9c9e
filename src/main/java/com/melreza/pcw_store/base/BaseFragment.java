/*
 * Fragment base that inflates the subclass layout, binds its views with ButterKnife, and tracks
 * whether a view exists, so data loads only while one does. load runs once per created view, after
 * initView, and reload repeats it only between onViewCreated and onDestroyView.
 */
package com.melreza.pcw_store.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected boolean isViewCreated = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The flag is set before load, so a reload triggered from inside load is not dropped.
        isViewCreated = true;
        load();
    }

    protected abstract int getLayoutId();

    public void initView(View v) {

    }


    @Override
    public void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    public void load() {

    }

    /**
     * Calls made while no view exists are dropped, not queued for later.
     */
    public final void reload() {
        if (isViewCreated) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }
}
