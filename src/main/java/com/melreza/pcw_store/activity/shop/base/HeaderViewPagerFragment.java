/*
 * Abstract fragment base that joins BaseFragment with interface a_2 and declares no members of its
 * own.
 */
package com.melreza.pcw_store.activity.shop.base;

import com.melreza.pcw_store.fragment.base.BaseFragment;

public abstract class HeaderViewPagerFragment extends BaseFragment implements com.lzy.widget.a.a_2 {

}
