package com.zenvinix.mohd.galiakotapp.mvp;

/**
 * showErrorMessage gets text ready for display; the implementations pass localized resource
 * strings.
 */
public interface BasePresenter {
    void showErrorMessage(String errorMessage);

    /**
     * Displays Loading from anywhere
     */
    void showLoading();

    /**
     * Hide Loading from anywhere
     */
    void hideLoadingStatus();
}
