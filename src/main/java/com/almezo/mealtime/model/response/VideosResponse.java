/*
 * Wire protobuf message for a page of videos: a count, a success flag, a repeated list of Video
 * messages, a has-more flag, an int32 timestamp and a limit. Callers fill the nested Builder
 * through chainable setters, and build() copies each value into a final field, passing the list
 * through immutableCopyOf. equals compares all six fields, and hashCode folds them in the same
 * order with multiplier 37, caching the result in the inherited hashCode field.
 */
package com.almezo.mealtime.model.response;

import com.almezo.mealtime.model.proto.Video;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class VideosResponse extends Message {

  public static final Integer DEFAULT_COUNT = 0;
  public static final Boolean DEFAULT_SUCCESS = false;
  public static final List<Video> DEFAULT_VIDEOS = Collections.emptyList();
  public static final Boolean DEFAULT_HAS_MORE = false;
  /**
   * The timestamp is an Integer here and int32 on the wire, unlike the int64 timestamp in
   * HomeResponse, so any value put in it must fit in 32 bits.
   */
  public static final Integer DEFAULT_TIMESTAMP = 0;
  public static final Integer DEFAULT_LIMIT = 0;

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer count;

  @ProtoField(tag = 2, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<Video> videos;

  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean has_more;

  /**
   * Stored as int32, so a millisecond clock value would not fit; only values within the Integer
   * range can be set.
   */
  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer timestamp;

  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer limit;

  private VideosResponse(Builder builder) {
    super(builder);
    this.count = builder.count;
    this.success = builder.success;
    this.videos = immutableCopyOf(builder.videos);
    this.has_more = builder.has_more;
    this.timestamp = builder.timestamp;
    this.limit = builder.limit;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideosResponse)) return false;
    VideosResponse o = (VideosResponse) other;
    return equals(count, o.count)
        && equals(success, o.success)
        && equals(videos, o.videos)
        && equals(has_more, o.has_more)
        && equals(timestamp, o.timestamp)
        && equals(limit, o.limit);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = count != null ? count.hashCode() : 0;
      result = result * 37 + (success != null ? success.hashCode() : 0);
      // A null list adds 1 where the other fields add 0. With every field null, the result runs 0,
      // 0, 1, 37, 1369, 50653.
      result = result * 37 + (videos != null ? videos.hashCode() : 1);
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<VideosResponse> {

    public Integer count;

    public Boolean success;

    public List<Video> videos;

    public Boolean has_more;

    public Integer timestamp;

    public Integer limit;

    public Builder() {
      super();
    }

    /**
     * Copies all six fields from an existing message, the list through copyOf; a null message
     * leaves the builder with every field null.
     */
    public Builder(VideosResponse message) {
      super(message);
      if (message == null) return;
      this.count = message.count;
      this.success = message.success;
      this.videos = copyOf(message.videos);
      this.has_more = message.has_more;
      this.timestamp = message.timestamp;
      this.limit = message.limit;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    /**
     * The list goes through checkForNulls before it is stored; an empty list is accepted.
     */
    public Builder videos(List<Video> videos) {
      this.videos = checkForNulls(videos);
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder timestamp(Integer timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public VideosResponse build() {
      return new VideosResponse(this);
    }
  }
}
