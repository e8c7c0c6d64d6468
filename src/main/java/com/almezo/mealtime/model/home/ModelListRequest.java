/*
 * Fixes ListRequest's item type to Model so subclasses only choose their response type R.
 */
package com.almezo.mealtime.model.home;

import com.almezo.mealtime.model.Model;
import com.almezo.mvp.ListRequest;
import com.almezo.network.NameValuePair;

public abstract class ModelListRequest<R> extends ListRequest<R, Model> {
    public ModelListRequest(String url, NameValuePair... pairs) {
        super(url, pairs);
    }
}
