/*
 * Supplies one top tab to the tab strip through CustomTabEntity. The title and two icon values are
 * fixed at construction and returned unchanged by the interface getters.
 */
package com.quanenor.mllive.bean;

import com.quanenor.mllive.listener.CustomTabEntity;

/**
 * 顶部 tab 的标题和选中/未选中图标。
 */
public class TabBean implements CustomTabEntity {
    private String title;
    /**
     * An int icon identifier, returned unchanged by getTabSelectedIcon.
     */
    private int selectedIcon;
    /**
     * Returned by getTabUnselectedIcon, so the two icons must be passed to the constructor in
     * selected, then unselected order.
     */
    private int unSelectedIcon;

    public TabBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
