package com.fennovel.circle.view.recycler.refresh;

/** How EasyRefreshLayout loads more rows: NONE never, COMMON_MODEL when the list reaches its end. */
public enum LoadModel {
    NONE, COMMON_MODEL
}
