// Replacement of the maker's list library (com.almezo.mvp), written for this project from its callers.
package com.almezo.mvp;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.almezo.base.ModelCallback;
import com.almezo.mvp.widget.MvpSwipeRefreshLayout;
import com.almezo.network.BaseRequest;
import com.almezo.network.NetworkResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list through its ListRequest when an adapter is bound and on each refresh gesture, keeps the built
 * models, notifies the adapter and ends the refresh through the layout's DataLoadObserver.
 */
public class ModelLoader<T, M> implements ModelCallback<M>, SwipeRefreshLayout.OnRefreshListener,
        Response.Listener<T>, Response.ErrorListener {
    private final ListRequest<T, M> listRequest;
    private final List<M> items = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private MvpSwipeRefreshLayout<M> refreshLayout;
    private BaseRequest<T> pending;

    public ModelLoader(ListRequest<T, M> listRequest) {
        this.listRequest = listRequest;
    }

    public void bindAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        onRefresh();
    }

    public void bindRefreshLayout(MvpSwipeRefreshLayout<M> layout) {
        refreshLayout = layout;
        layout.setOnRefreshListener(this);
    }

    public void unbind() {
        if (pending != null) {
            pending.cancel();
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        adapter = null;
        refreshLayout = null;
    }

    @Override
    public void onRefresh() {
        if (pending != null) {
            pending.cancel();
        }
        pending = listRequest.fetch(null);
        // A list is not served from the HTTP cache: its ListRequest says what may be cached (isCacheable).
        pending.setShouldCache(false);
        pending.setListener(this);
        pending.setErrorListener(this);
        pending.submit();
    }

    @Override
    public void onResponse(T response) {
        deliverResult(new NetworkResult<T>(response, null), false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        deliverResult(new NetworkResult<T>(null, error), false);
    }

    protected void deliverResult(NetworkResult<T> result, boolean fromCache) {
        pending = null;
        if (result.isSuccess()) {
            items.clear();
            items.addAll(listRequest.buildModels(result.result));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.onLoadFinished(DataLoadObserver.Op.REFRESH, result.error);
        }
    }

    @Override
    public M getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
