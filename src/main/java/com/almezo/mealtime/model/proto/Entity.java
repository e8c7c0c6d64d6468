/*
 * Immutable protobuf message pairing an integer type and a uuid string with an optional Count and
 * Post. Instances come only from Builder.build, which passes every builder field straight into the
 * private constructor, so nested messages are shared by reference. equals checks all four fields,
 * and hashCode folds them in tag order and caches the result.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Entity extends Message {
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_UUID = "";
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String uuid;
    @ProtoField(tag = 3)
    public final Count count;
    @ProtoField(tag = 4)
    public final Post post;

    public static final class Builder extends Message.Builder<Entity> {
        public Count count;
        public Post post;
        public Integer type;
        public String uuid;

        public Builder() {
        }

        /**
         * Copies all four fields from an existing message. The Count and Post references are
         * reused rather than rebuilt, and both hold only final fields.
         */
        public Builder(Entity message) {
            super(message);
            if (message != null) {
                this.type = message.type;
                this.uuid = message.uuid;
                this.count = message.count;
                this.post = message.post;
            }
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder count(Count count) {
            this.count = count;
            return this;
        }

        public Builder post(Post post) {
            this.post = post;
            return this;
        }

        @Override
        public Entity build() {
            return new Entity(this);
        }
    }

    private Entity(Builder builder) {
        super(builder);
        this.type = builder.type;
        this.uuid = builder.uuid;
        this.count = builder.count;
        this.post = builder.post;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Entity)) {
            return false;
        }
        Entity o = (Entity) other;
        return equals(this.type, o.type) && equals(this.uuid, o.uuid) && equals(this.count, o.count) && equals(this.post, o.post);
    }

    /**
     * Each step multiplies the running value by 37 before adding the next field's hash, with null
     * fields counting 0. Type 1 with the rest null gives ((1*37)*37)*37 = 50653. Larger values
     * wrap on int overflow, which changes the number but keeps it deterministic.
     */
    @Override
    public int hashCode() {
        // A cached value of 0 is treated as not yet computed.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            int i;
            int result = (this.type != null ? this.type.hashCode() : 0) * 37;
            if (this.uuid != null) {
                i = this.uuid.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.count != null) {
                i = this.count.hashCode();
            } else {
                i = 0;
            }
            i = (result + i) * 37;
            if (this.post != null) {
                hashCode = this.post.hashCode();
            } else {
                hashCode = 0;
            }
            hashCode = i + hashCode;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
