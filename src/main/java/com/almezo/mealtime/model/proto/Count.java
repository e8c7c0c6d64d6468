/*
 * Immutable protobuf message holding two optional integer counters, view and share, built only
 * through its nested Builder. equals compares both fields, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Count extends Message {
    public static final Integer DEFAULT_VIEW = 0;
    public static final Integer DEFAULT_SHARE = 0;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer view;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer share;

    public static final class Builder extends Message.Builder<Count> {
        public Integer share;
        public Integer view;

        public Builder() {
        }

        /**
         * Starts from an existing message's values; a null message leaves both fields null.
         */
        public Builder(Count message) {
            super(message);
            if (message != null) {
                this.view = message.view;
                this.share = message.share;
            }
        }

        public Builder share(Integer share) {
            this.share = share;
            return this;
        }

        public Builder view(Integer view) {
            this.view = view;
            return this;
        }

        @Override
        public Count build() {
            return new Count(this);
        }
    }

    private Count(Builder builder) {
        super(builder);
        this.view = builder.view;
        this.share = builder.share;
    }

    /**
     * Two counts are equal only when view and share both match.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Count)) {
            return false;
        }
        Count o = (Count) other;
        return equals(this.view, o.view) && equals(this.share, o.share);
    }

    /**
     * The hash is view*37 + share, with null counting as 0, so view 2 and share 3 give 77. A
     * cached 0 also means "not computed", so a count hashing to 0, such as one with both fields
     * null, is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = (this.view != null ? this.view.hashCode() : 0) * 37;
            if (this.share != null) {
                i = this.share.hashCode();
            }
            hashCode += i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
