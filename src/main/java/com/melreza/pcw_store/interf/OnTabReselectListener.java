package com.melreza.pcw_store.interf;

/**
 * Faceless interface represent tab item listening.
 */
public interface OnTabReselectListener {

    /**
     * Fired when tab is reselected.
     */
    public void onTabReselect();
}
