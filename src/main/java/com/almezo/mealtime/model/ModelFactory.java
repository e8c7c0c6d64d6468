/*
 * Maps an API type to its list request. HOME_PAGE gives a HomeMealsRequest built with the given
 * params, and any other type throws IllegalStateException naming that type.
 */
package com.almezo.mealtime.model;

import com.almezo.mealtime.model.home.HomeMealsRequest;
import com.almezo.mealtime.model.home.ModelListRequest;
import com.almezo.mealtime.network.ApiType;
import com.almezo.network.NameValuePair;

public class ModelFactory {
  public static ModelListRequest<?> create(ApiType type, NameValuePair... params) {
    switch (type) {
      case HOME_PAGE:
        return new HomeMealsRequest(params);
    }
    throw new IllegalStateException("Unknown api type:" + type.name());
  }
}
