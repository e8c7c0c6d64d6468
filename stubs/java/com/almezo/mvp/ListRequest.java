// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp;

import com.almezo.network.BaseRequest;
import com.almezo.network.NameValuePair;
import com.almezo.network.NetworkResult;

import java.util.List;

/**
 * The request side of a list: fetches a response of type R from baseUrl with parameters and builds models M.
 */
public abstract class ListRequest<R, M> {
    protected final String baseUrl;
    protected String targetPath;
    protected final NameValuePair[] parameters;
    private boolean loading;

    public ListRequest(String baseUrl, NameValuePair... parameters) {
        this.baseUrl = baseUrl;
        this.parameters = parameters;
    }

    /**
     * Builds the request for url (baseUrl when null); the loader sets its listeners and submits it.
     */
    public abstract BaseRequest<R> fetch(String url);

    public abstract String cacheKeyOf(R response);

    public abstract boolean isCacheable(R response);

    public abstract List<M> buildModels(R response);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Called once a fetch has ended, successfully or not.
     */
    public void onResult(NetworkResult<R> result, boolean fromCache) {
        setLoading(false);
    }
}
