/*
 * RecyclerView adapter that is itself a ModelCallback, forwarding item lookups and counts to a
 * data model set from outside. Each item's template value doubles as the view type.
 * onCreateViewHolder makes a date binder for the HEADER value and a feed binder for every other
 * value. onBindViewHolder records the position in the holder's state before handing it the item.
 */
package com.almezo.mealtime.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.almezo.base.ModelCallback;
import com.almezo.mealtime.R;
import com.almezo.mealtime.binder.BinderFactory;
import com.almezo.mealtime.model.Model;
import com.almezo.mvp.binder.ViewHolder;

/**
 * Shows the data model's items: HEADER items as date rows, MAIN_CARD items as feed cards.
 */
public class ModelAdapter extends RecyclerView.Adapter<ViewHolder> implements ModelCallback<Model> {
    private ModelCallback<Model> dataModel;

    public void setDataModel(ModelCallback<Model> dataModel) {
        this.dataModel = dataModel;
        // Swapping the source redraws every row, since old and new contents are not compared.
        notifyDataSetChanged();
    }

    @Override
    public Model getItem(int position) {
        return dataModel.getItem(position);
    }

    @Override
    public int getCount() {
        // Zero before any data model is set, so the list shows as empty instead of calling into a
        // missing model.
        return dataModel == null ? 0 : dataModel.getCount();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getTemplate().getValue();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Model.Template.HEADER.getValue()) {
            return BinderFactory.createDate(parent, R.layout.item_date);
        }
        return BinderFactory.createFeed(parent, R.layout.item_feed);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.state.position = position;
        holder.setData(getItem(position));
    }
}
