/*
 * Fetches the home meal list from a fixed endpoint and flattens the HomeResponse into one list of
 * display models. fetch marks the request as loading and hands the URL, target path and parameters
 * to the application's request manager. buildModels then turns each meal into a header followed by
 * one card per item. Because no cache key is produced and isCacheable answers false, responses are
 * never cached by this request.
 */
package com.almezo.mealtime.model.home;

import com.almezo.base.util.CollectionUtil;
import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.model.Model;
import com.almezo.mealtime.model.ModelConverter;
import com.almezo.mealtime.model.proto.Entity;
import com.almezo.mealtime.model.proto.Meal;
import com.almezo.mealtime.model.response.HomeResponse;
import com.almezo.mealtime.network.CachedRequest;
import com.almezo.network.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class HomeMealsRequest extends ModelListRequest<HomeResponse> {
    public HomeMealsRequest(NameValuePair... params) {
        super("https://api.service.example/1/fandian/meals/list", params);
    }

    @Override
    public CachedRequest<HomeResponse> fetch(String url) {
        // Loading is flagged before the request is issued; a null url falls back to the base URL
        // given to the constructor.
        setLoading(true);
        return MealtimeApplication.getInstance().getRequestManager().request(url != null ? url : baseUrl, HomeResponse.class,
                targetPath, parameters);
    }

    @Override
    public String cacheKeyOf(HomeResponse response) {
        return null;
    }

    @Override
    public boolean isCacheable(HomeResponse response) {
        return false;
    }

    @Override
    public List<Model> buildModels(HomeResponse response) {
        // Output order mirrors the response. For meal A with 2 items and meal B with none, the
        // list is header A, card, card, header B, which is four models.
        ArrayList<Model> models = new ArrayList<Model>();

        if (!CollectionUtil.isEmpty(response.meals)) {
            for (Meal meal : response.meals) {
                CollectionUtil.add(models, ModelConverter.convertMeal(meal, Model.Template.HEADER));

                if (!CollectionUtil.isEmpty(meal.items)) {
                    for (Entity entity : meal.items) {
                        CollectionUtil.add(models, ModelConverter.convertEntity(entity, Model.Template.MAIN_CARD));
                    }
                }
            }
        }

        return models;
    }
}
