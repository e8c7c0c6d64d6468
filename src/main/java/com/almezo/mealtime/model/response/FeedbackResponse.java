/*
 * Immutable protobuf message, built with the Wire library, carrying an int32 status (tag 1) and a
 * string error message (tag 2). Callers set values on the nested Builder, and build() copies them
 * into the final fields. A Builder can also start from an existing message, so one field can be
 * changed and the rest kept.
 */
package com.almezo.mealtime.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FeedbackResponse extends Message {

  /**
   * Proto defaults for the two fields; the fields themselves stay null when the builder never set
   * them.
   */
  public static final Integer DEFAULT_STATUS = 0;
  public static final String DEFAULT_ERROR_MSG = "";

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer status;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String error_msg;

  private FeedbackResponse(Builder builder) {
    super(builder);
    this.status = builder.status;
    this.error_msg = builder.error_msg;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeedbackResponse)) return false;
    FeedbackResponse o = (FeedbackResponse) other;
    return equals(status, o.status)
        && equals(error_msg, o.error_msg);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. With
    // status 2 and error_msg null, the result is 2 * 37 + 0 = 74.
    int result = hashCode;
    if (result == 0) {
      result = status != null ? status.hashCode() : 0;
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FeedbackResponse> {

    public Integer status;

    public String error_msg;

    public Builder() {
      super();
    }

    public Builder(FeedbackResponse message) {
      super(message);
      if (message == null) return;
      this.status = message.status;
      this.error_msg = message.error_msg;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder error_msg(String error_msg) {
      this.error_msg = error_msg;
      return this;
    }

    @Override
    public FeedbackResponse build() {
      return new FeedbackResponse(this);
    }
  }
}
