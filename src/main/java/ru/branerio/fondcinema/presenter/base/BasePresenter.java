/*
 * Shared presenter lifecycle: it holds the view, a CompositeSubscription for Rx work and the
 * NetworkFabric. bindView creates a new composite on every bind and calls firstBindView only on
 * the first bind, or on the first bind after destroyView. unbindView cancels the tracked
 * subscriptions and drops the view. The two transformers link a stream's subscription, its result
 * and its error to the view's loading indicator.
 */
package ru.branerio.fondcinema.presenter.base;

import ru.branerio.fondcinema.network.NetworkFabric;

import rx.Observable;
import rx.Single;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<View extends IBaseView> {
    private View mView;
    /**
     * Starts true and is set true again by destroyView; bindView sets it false after calling
     * firstBindView.
     */
    private boolean isFirstAttach;
    private CompositeSubscription mCompositeSubscription;
    private NetworkFabric mNetworkFabric;

    public BasePresenter(NetworkFabric networkFabric) {
        mNetworkFabric = networkFabric;
        isFirstAttach = true;
    }

    public void bindView(View view) {
        // Null until the first bind; subclasses treat null as meaning no view is bound.
        mCompositeSubscription = new CompositeSubscription();
        mView = view;
        if (isFirstAttach) {
            firstBindView(view);
            isFirstAttach = false;
        }
    }

    public NetworkFabric getNetworkFabric() {
        return mNetworkFabric;
    }

    protected void firstBindView(View view) {
    }

    protected View getView() {
        return mView;
    }

    public void unbindView() {
        if (mCompositeSubscription != null) {
            // clear cancels every tracked subscription and leaves the composite usable.
            mCompositeSubscription.clear();
        }
        mView = null;
    }

    public CompositeSubscription getCompositeSubscription() {
        return mCompositeSubscription;
    }

    public void destroyView() {
        isFirstAttach = true;
    }

    /**
     * showLoading runs on subscribe; hideLoading runs on success or on error.
     */
    protected <T> Single.Transformer<T, T> loadingSingleCompose() {
        return single -> single.doOnSubscribe(() -> getView().showLoading())
                .doOnSuccess(t -> getView().hideLoading())
                .doOnError(throwable -> getView().hideLoading());
    }

    protected <T> Observable.Transformer<T, T> loadingObservableCompose() {
        // Because doOnNext runs for every item, an observable that emits several items calls
        // hideLoading once per item.
        return observable -> observable.doOnSubscribe(() -> getView().showLoading())
                .doOnNext(t -> getView().hideLoading())
                .doOnError(throwable -> getView().hideLoading());
    }
}
