/*
 * Immutable protobuf message carrying three optional image URL strings, small, medium and large,
 * in tag order 1 to 3. Builder setters can be chained, and build hands the builder's values to the
 * private constructor. equals compares all three strings, and hashCode caches a 37-based fold of
 * them.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Image extends Message {
    public static final String DEFAULT_LARGE = "";
    public static final String DEFAULT_MEDIUM = "";
    public static final String DEFAULT_SMALL = "";
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String small;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String medium;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String large;

    public static final class Builder extends Message.Builder<Image> {
        public String large;
        public String medium;
        public String small;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing image so a variant can be made by changing one size;
         * a null message leaves all three fields null.
         */
        public Builder(Image message) {
            super(message);
            if (message != null) {
                this.small = message.small;
                this.medium = message.medium;
                this.large = message.large;
            }
        }

        public Builder small(String small) {
            this.small = small;
            return this;
        }

        public Builder medium(String medium) {
            this.medium = medium;
            return this;
        }

        public Builder large(String large) {
            this.large = large;
            return this;
        }

        @Override
        public Image build() {
            return new Image(this);
        }
    }

    private Image(Builder builder) {
        super(builder);
        this.small = builder.small;
        this.medium = builder.medium;
        this.large = builder.large;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Image)) {
            return false;
        }
        Image o = (Image) other;
        return equals(this.small, o.small) && equals(this.medium, o.medium) && equals(this.large, o.large);
    }

    /**
     * The hash is (small*37 + medium)*37 + large, with null strings adding 0. With all three null
     * the result is 0, the same value that marks the cache as empty, so that case is recomputed
     * every time.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            int i2;
            int result = (this.small != null ? this.small.hashCode() : 0) * 37;
            if (this.medium != null) {
                i2 = this.medium.hashCode();
            } else {
                i2 = 0;
            }
            // i2 is reused to carry the running total once medium has been added.
            i2 = (result + i2) * 37;
            if (this.large != null) {
                i = this.large.hashCode();
            }
            hashCode = i2 + i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
