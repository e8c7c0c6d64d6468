/*
 * Immutable protobuf message for a video: duration, a repeated list of URL strings, a 64-bit post
 * time, title and description. Its fields are declared in a different order from their tags, while
 * the builder copy, constructor, equals and hashCode all walk them in tag order 1 to 5. The URL
 * list is null-checked when set on the builder and stored as an immutable copy in the message. The
 * hash is cached after first use.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Video extends Message {
    public static final String DEFAULT_DESCRIPTION = "";
    public static final Integer DEFAULT_DURATION = 0;
    public static final Long DEFAULT_POST_TIME = Long.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    public static final List<String> DEFAULT_URLS = Collections.emptyList();
    /**
     * Declared first but tagged 2; equals and hashCode follow tag order, so reordering the
     * declarations changes neither.
     */
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> urls;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String title;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer duration;
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long post_time;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String description;

    public static final class Builder extends Message.Builder<Video> {
        public String description;
        public Integer duration;
        public Long post_time;
        public String title;
        public List<String> urls;

        public Builder() {
        }

        /**
         * The URL list is copied through Video.copyOf, while the other fields are assigned
         * directly.
         */
        public Builder(Video message) {
            super(message);
            if (message != null) {
                this.duration = message.duration;
                this.urls = Video.copyOf(message.urls);
                this.post_time = message.post_time;
                this.title = message.title;
                this.description = message.description;
            }
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        /**
         * A list containing a null URL is rejected here by checkForNulls.
         */
        public Builder urls(List<String> urls) {
            this.urls = checkForNulls(urls);
            return this;
        }

        public Builder post_time(Long post_time) {
            this.post_time = post_time;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        @Override
        public Video build() {
            return new Video(this);
        }
    }

    /**
     * immutableCopyOf detaches the message's list from the builder's, so later builder edits do
     * not reach a built Video.
     */
    private Video(Builder builder) {
        super(builder);
        this.duration = builder.duration;
        this.urls = immutableCopyOf(builder.urls);
        this.post_time = builder.post_time;
        this.title = builder.title;
        this.description = builder.description;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Video)) {
            return false;
        }
        Video o = (Video) other;
        return equals(this.duration, o.duration) && equals(this.urls, o.urls) && equals(this.post_time, o.post_time) && equals(this.title, o.title) && equals(this.description, o.description);
    }

    /**
     * The hash takes duration, urls, post_time, title and description in that order, multiplying
     * by 37 at each step. A null urls adds 1, the same as an empty list, while other null fields
     * add 0. Duration 10 with everything else null gives 371*37*37*37 = 18792263.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            int i2;
            int result = (this.duration != null ? this.duration.hashCode() : 0) * 37;
            if (this.urls != null) {
                i2 = this.urls.hashCode();
            } else {
                i2 = 1;
            }
            i2 = (result + i2) * 37;
            if (this.post_time != null) {
                result = this.post_time.hashCode();
            } else {
                result = 0;
            }
            result = (i2 + result) * 37;
            if (this.title != null) {
                i2 = this.title.hashCode();
            } else {
                i2 = 0;
            }
            i2 = (result + i2) * 37;
            if (this.description != null) {
                i = this.description.hashCode();
            }
            hashCode = i2 + i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
