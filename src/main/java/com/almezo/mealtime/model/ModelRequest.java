/*
 * A ModelLoader that also hands every delivered result to its ModelListRequest. deliverResult runs
 * the base delivery first and then calls the request's onResult with the same result and cache
 * flag.
 */
package com.almezo.mealtime.model;

import com.almezo.mealtime.model.home.ModelListRequest;
import com.almezo.mvp.ModelLoader;
import com.almezo.network.NetworkResult;

public class ModelRequest<T> extends ModelLoader<T, Model> {

  private ModelListRequest<T> request;

  public ModelRequest(ModelListRequest<T> request) {
    super(request);
    this.request = request;
  }

  @Override protected void deliverResult(NetworkResult<T> result, boolean fromCache) {
    super.deliverResult(result, fromCache);
    this.request.onResult(result, fromCache);
  }
}
