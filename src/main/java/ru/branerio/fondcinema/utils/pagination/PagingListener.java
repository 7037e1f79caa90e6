/*
 * Callback that takes a page number and returns an RxJava Observable of type T for that page.
 */
package ru.branerio.fondcinema.utils.pagination;

import rx.Observable;

public interface PagingListener<T> {
    Observable<T> onNextPage(int page);
}
