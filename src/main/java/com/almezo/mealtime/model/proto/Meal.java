/*
 * Immutable protobuf message for one meal: a numeric identity, a title, a 64-bit public time and a
 * repeated list of Entity items. The builder's item list is checked for null elements when it is
 * set. It is turned into an immutable copy when the message is built, so the message's list cannot
 * be changed through the builder afterwards. equals and hashCode cover all four fields, and the
 * hash is cached after its first computation.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Meal extends Message {
    public static final List<Entity> DEFAULT_ITEMS = Collections.emptyList();
    public static final Long DEFAULT_PUBLIC_TIME = Long.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    public static final Long DEFAULT_IDENTITY = Long.valueOf(0);
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long identity;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String title;
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long public_time;
    @ProtoField(tag = 4, label = Label.REPEATED)
    public final List<Entity> items;

    public static final class Builder extends Message.Builder<Meal> {
        public Long identity;
        public List<Entity> items;
        public Long public_time;
        public String title;

        public Builder() {
        }

        /**
         * Scalar fields are shared, but the item list goes through Meal.copyOf so the builder
         * holds its own list rather than the message's.
         */
        public Builder(Meal message) {
            super(message);
            if (message != null) {
                this.identity = message.identity;
                this.title = message.title;
                this.public_time = message.public_time;
                this.items = Meal.copyOf(message.items);
            }
        }

        public Builder identity(Long identity) {
            this.identity = identity;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder public_time(Long public_time) {
            this.public_time = public_time;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains a null entry, so a bad item fails here rather
         * than at build time.
         */
        public Builder items(List<Entity> items) {
            this.items = checkForNulls(items);
            return this;
        }

        @Override
        public Meal build() {
            return new Meal(this);
        }
    }

    private Meal(Builder builder) {
        super(builder);
        this.identity = builder.identity;
        this.title = builder.title;
        this.public_time = builder.public_time;
        this.items = immutableCopyOf(builder.items);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Meal)) {
            return false;
        }
        Meal o = (Meal) other;
        return equals(this.identity, o.identity) && equals(this.title, o.title) && equals(this.public_time, o.public_time) && equals(this.items, o.items);
    }

    /**
     * Null fields add 0 except items, which adds 1. An empty list's hashCode is also 1, so absent
     * and empty items hash alike: a meal with every other field null and no items hashes to 1.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            int i2;
            int result = (this.identity != null ? this.identity.hashCode() : 0) * 37;
            if (this.title != null) {
                i2 = this.title.hashCode();
            } else {
                i2 = 0;
            }
            result = (result + i2) * 37;
            if (this.public_time != null) {
                i2 = this.public_time.hashCode();
            } else {
                i2 = 0;
            }
            i2 = (result + i2) * 37;
            if (this.items != null) {
                i = this.items.hashCode();
            } else {
                i = 1;
            }
            hashCode = i2 + i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
