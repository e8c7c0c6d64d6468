/*
 * Narrows the generic bind callback to Model; onBind is final, so subclasses implement bind, and
 * non-Model data fails the cast.
 */
package com.almezo.mealtime.binder;

import com.almezo.mealtime.model.Model;
import com.almezo.mvp.binder.ViewBinder;

public abstract class ModelBinder extends ViewBinder {

    @Override
    public final void onBind(Object data) {
        bind((Model) data);
    }

    public abstract void bind(Model data);
}
