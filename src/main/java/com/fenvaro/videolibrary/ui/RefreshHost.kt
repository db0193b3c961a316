/*
 * Every method has an empty default, so a host overrides only what it needs; setTitle routes to
 * setActionBarTitle unless it is overridden.
 */
package com.fenvaro.videolibrary.ui

/**
 * What a screen hosting a video list offers the list: pull-to-refresh on/off, the title, and the
 * search keyword. The lists test for it under its other name, OnUpdateUIListener.
 */
interface RefreshHost {
    fun setRefreshEnabled(isEnabled: Boolean) {}

    fun setActionBarTitle(title: String) {}

    fun setTitle(title: String) {
        setActionBarTitle(title)
    }

    fun onKeywordChanged(keyword: String) {}
}

typealias OnUpdateUIListener = RefreshHost
