/*
 * Shows a pull-to-refresh list whose data source is chosen by an API type and query pairs passed
 * in the fragment arguments. newInstance packs both into a Bundle, and onCreateView finds the
 * refresh layout and the recycler. onViewCreated then reads the arguments, builds a ModelRequest
 * from ModelFactory, and binds it to a new ModelAdapter and the refresh layout. The adapter also
 * becomes the application's model callback. onDestroyView unbinds the request from the views it
 * was bound to.
 */
package com.almezo.mealtime.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.adapter.ModelAdapter;
import com.almezo.mealtime.model.ModelFactory;
import com.almezo.mealtime.model.ModelRequest;
import com.almezo.mealtime.network.ApiType;
import com.almezo.mealtime.widget.MealtimeSwipeRefreshLayout;
import com.almezo.mvp.widget.MvpRecyclerView;
import com.almezo.network.NameValuePair;

import java.util.ArrayList;
import java.util.Arrays;

public class ListFragment extends BaseFragment {
    private MealtimeSwipeRefreshLayout refreshLayout;
    private MvpRecyclerView recyclerView;
    private ModelRequest<?> dataModel;


    /**
     * A null query array is stored as an empty list. The array is copied into an ArrayList so it
     * can go into the Bundle as a Serializable.
     */
    public static ListFragment newInstance(ApiType apiType, NameValuePair... query) {
        Bundle args = new Bundle();
        args.putSerializable("api_type", apiType);
        args.putSerializable("query", query == null ?
                new ArrayList<NameValuePair>() : new ArrayList<>(Arrays.asList(query)));

        return newInstanceFromBundle(args);
    }

    public static ListFragment newInstanceFromBundle(Bundle args) {
        ListFragment instance = new ListFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        refreshLayout = (MealtimeSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recyclerView = (MvpRecyclerView) view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ApiType apiType = (ApiType) getArguments().getSerializable("api_type");
        ArrayList<NameValuePair> query = (ArrayList<NameValuePair>) getArguments().getSerializable("query");

        // Arguments built without newInstance must still carry api_type, or the view fails here
        // with IllegalStateException.
        if(apiType == null) {
            throw new IllegalStateException("Api type can not be null.");
        }

        // A missing query list becomes an empty array, so ModelFactory always receives a non-null
        // array.
        NameValuePair[] queryValues = query == null ? new NameValuePair[0] :
                query.toArray(new NameValuePair[query.size()]);

        // create DataModel
        dataModel = new ModelRequest<>(ModelFactory.create(apiType, queryValues));
        ModelAdapter adapter = new ModelAdapter();
        dataModel.bindAdapter(adapter);
        dataModel.bindRefreshLayout(refreshLayout);
        // set adapter
        refreshLayout.setAdapter(adapter);
        adapter.setDataModel(dataModel);
        MealtimeApplication.getInstance().setModelCallback(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onDestroyView() {
        // dataModel is assigned only in onViewCreated, so this unbind relies on that method having
        // run for the current view.
        dataModel.unbind();
        super.onDestroyView();
    }

    /**
     * Subclasses may swap the layout, but it must still contain the swipe_refresh and recycler ids
     * that onCreateView casts.
     */
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }
}
