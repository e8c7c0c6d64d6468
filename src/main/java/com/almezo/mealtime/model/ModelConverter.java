/*
 * Turns wire messages into Model objects for a given template. Each convert method first runs its
 * input through ProtoSanitizer and returns null if that rejects it. convertEntity then builds by
 * the entity's type, and only POST entities yield a model.
 */
package com.almezo.mealtime.model;

import com.almezo.mealtime.model.proto.Action;
import com.almezo.mealtime.model.proto.Entity;
import com.almezo.mealtime.model.proto.Meal;
import com.almezo.mealtime.model.proto.Post;
import com.almezo.mealtime.util.IntentUtils;

import java.util.HashMap;
import java.util.Map;

public class ModelConverter {
  public static Model convertMeal(Meal meal, Model.Template template) {
    meal = ProtoSanitizer.sanitizeMeal(meal);
    if (meal == null) {
      return null;
    }
    // A meal model carries only the template and public_time, and the sanitizer has checked that
    // public_time is non-null.
    return new Model.Builder().setTemplate(template).setTimestamp(meal.public_time).build();
  }

  public static Model convertEntity(Entity entity, Model.Template template) {
    Model data = null;
    entity = ProtoSanitizer.sanitizeEntity(entity);
    if (entity == null) {
      return null;
    }
    // sanitizeEntity has already limited type to 0 through 2, so this lookup stays in range.
    Model.Type entityType = Model.Type.values()[entity.type];
    switch (entityType) {
      case POST:
        // The id stays the post_id set by buildPostModel, the entity uuid becomes the tag, and the
        // count is the sanitized one with nulls set to 0.
        data = buildPostModel(entity.post, template).setTag(entity.uuid).setCount(entity.count)
            .build();
        break;
    }
    // UNKNOWN and URL entities leave data null, so the caller gets null for them.
    return data;
  }

  private static Model.Builder buildPostModel(Post post, Model.Template template) {
    Action action =
        new Action.Builder().type(Action.Type.JUMP).uri(IntentUtils.buildPostUri(post)).build();
    Map<Integer, Action> actions = new HashMap<>();
    // The single jump action sits under key 0, and its uri comes from IntentUtils.buildPostUri.
    actions.put(0, action);

    return new Model.Builder().setId(post.post_id).setType(Model.Type.POST).setTemplate(template)
        .setTitle(post.title).setSubtitle(post.subtitle).setDescription(post.description)
        .setActions(actions).setPost(post).setImageLarge(post.image.large).setUrl(post.url);
  }
}
