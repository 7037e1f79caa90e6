/*
 * Single no-argument callback interface for signalling that more items should load.
 */
package ru.branerio.fondcinema.utils.pagination;

public interface OnLoadMoreListener {

    void onLoadMore();

}
