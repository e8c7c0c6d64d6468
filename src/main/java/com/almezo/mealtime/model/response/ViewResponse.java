/*
 * Wire protobuf message holding one optional bool, success (tag 1); the Builder sets it and
 * build() copies it into the final field.
 */
package com.almezo.mealtime.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ViewResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  private ViewResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ViewResponse)) return false;
    ViewResponse o = (ViewResponse) other;
    return equals(success, o.success);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ViewResponse> {

    public Boolean success;

    public Builder() {
      super();
    }

    /**
     * Copies the flag from an existing message; passing null leaves success unset, so build()
     * gives a message whose success is null.
     */
    public Builder(ViewResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    @Override
    public ViewResponse build() {
      return new ViewResponse(this);
    }
  }
}
