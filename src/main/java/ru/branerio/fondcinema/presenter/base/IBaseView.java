/*
 * Loading-indicator callbacks that BasePresenter's transformers call on every presenter view.
 */
package ru.branerio.fondcinema.presenter.base;

public interface IBaseView {
	void showLoading();

	void hideLoading();
}
