/*
 * Checks wire messages before conversion, returning null to reject a message or a rebuilt one to
 * accept it. sanitizeEntity checks the uuid and type and runs sanitizePost for POST entities. For
 * every entity it accepts, it replaces the count with the result of sanitizeCount, which turns a
 * null share or view into 0.
 */
package com.almezo.mealtime.model;

import com.almezo.base.util.CollectionUtil;
import com.almezo.mealtime.model.proto.Count;
import com.almezo.mealtime.model.proto.Entity;
import com.almezo.mealtime.model.proto.Meal;
import com.almezo.mealtime.model.proto.Post;

public class ProtoSanitizer {
  public static Meal sanitizeMeal(Meal meal) {
    if (meal == null) {
      return null;
    }
    else if (meal.public_time == null) {
      return null;
    }
    else if (CollectionUtil.isEmpty(meal.items)) {
      return null;
    }
    return meal;
  }

  public static Entity sanitizeEntity(Entity entity) {
    // type is checked against the enum's length before values() is indexed, so a raw value of 3 or
    // -1 is rejected here.
    if (entity == null || entity.uuid == null || entity.type == null || entity.type < 0
        || entity.type >= Model.Type.values().length) {
      return null;
    }
    Entity.Builder builder = new Entity.Builder(entity);
    Model.Type entityType = Model.Type.values()[entity.type];
    switch (entityType) {
      case POST:
        Post post = sanitizePost(entity.post);
        if (post == null) {
          return null;
        }
        builder.post(post);
        break;
    }
    builder.count(sanitizeCount(entity.count));
    return builder.build();
  }

  public static Post sanitizePost(Post post) {
    if (post == null || post.post_id == null || post.url == null) {
      return null;
    }
    return new Post.Builder(post).build();
  }

  public static Count sanitizeCount(Count count) {
    Count.Builder builder = new Count.Builder(count);
    // Example: share null and view 7 come out as share 0 and view 7.
    builder.share(builder.share == null ? 0 : builder.share);
    builder.view(builder.view == null ? 0 : builder.view);
    return builder.build();
  }
}
