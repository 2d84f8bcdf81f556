/*
 * View callback that receives the month list, on top of BasePresenter's loading and error hooks.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import com.zenvinix.mohd.galiakotapp.models.docModels.Months;

import java.util.List;

public interface DocumentPresenter extends BasePresenter {
    void setDocuments(List<Months> documents);
}
