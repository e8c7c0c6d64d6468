/*
 * Wire protobuf message for a page of the home feed: a success flag, a limit, an int64 timestamp,
 * a has-more flag and a repeated list of Meal messages. The Builder gathers values through
 * chainable setters, and build() copies them into final fields, passing the meal list through
 * immutableCopyOf. equals and hashCode both cover all five fields in declaration order, so two
 * equal messages always hash alike.
 */
package com.almezo.mealtime.model.response;

import com.almezo.mealtime.model.proto.Meal;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HomeResponse extends Message {

  /**
   * Proto defaults for the fields; none of the fields is set from these, so an unset field reads
   * as null, not as its default.
   */
  public static final Boolean DEFAULT_SUCCESS = false;
  public static final Integer DEFAULT_LIMIT = 0;
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final Boolean DEFAULT_HASMORE = false;
  public static final List<Meal> DEFAULT_MEALS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer limit;

  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long timestamp;

  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean hasMore;

  @ProtoField(tag = 5, label = Label.REPEATED)
  public final List<Meal> meals;

  private HomeResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.limit = builder.limit;
    this.timestamp = builder.timestamp;
    this.hasMore = builder.hasMore;
    this.meals = immutableCopyOf(builder.meals);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HomeResponse)) return false;
    HomeResponse o = (HomeResponse) other;
    return equals(success, o.success)
        && equals(limit, o.limit)
        && equals(timestamp, o.timestamp)
        && equals(hasMore, o.hasMore)
        && equals(meals, o.meals);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (hasMore != null ? hasMore.hashCode() : 0);
      // A null list adds 1 rather than 0, so a message with every field null hashes to 0, 0, 0, 0,
      // then 0 * 37 + 1 = 1. A result that works out to 0 is never cached and is recomputed on
      // each call.
      result = result * 37 + (meals != null ? meals.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<HomeResponse> {

    public Boolean success;

    public Integer limit;

    public Long timestamp;

    public Boolean hasMore;

    public List<Meal> meals;

    public Builder() {
      super();
    }

    /**
     * Starts a builder from an existing message, so one field can be changed before build(); a
     * null message leaves every field null.
     */
    public Builder(HomeResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.limit = message.limit;
      this.timestamp = message.timestamp;
      this.hasMore = message.hasMore;
      this.meals = copyOf(message.meals);
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder hasMore(Boolean hasMore) {
      this.hasMore = hasMore;
      return this;
    }

    public Builder meals(List<Meal> meals) {
      this.meals = checkForNulls(meals);
      return this;
    }

    @Override
    public HomeResponse build() {
      return new HomeResponse(this);
    }
  }
}
