/*
 * Immutable protobuf message describing a post: a 64-bit id, title, subtitle, description, url,
 * integer duration, video id and a nested Image, tagged 1 to 8. Values flow from chained Builder
 * setters through build into the private constructor, which copies each field unchanged, so the
 * Image is shared by reference. equals requires all eight fields to match. hashCode folds them in
 * tag order with a multiplier of 37 and caches the result in the inherited hashCode field.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Post extends Message {
    public static final String DEFAULT_DESCRIPTION = "";
    public static final Integer DEFAULT_DURATION = 0;
    public static final Long DEFAULT_POST_ID = Long.valueOf(0);
    public static final String DEFAULT_SUBTITLE = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_VIDEO_ID = "";
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long post_id;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String title;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String subtitle;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String description;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String url;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer duration;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String video_id;
    @ProtoField(tag = 8)
    public final Image image;

    public static final class Builder extends Message.Builder<Post> {
        public String description;
        public Integer duration;
        public Image image;
        public Long post_id;
        public String subtitle;
        public String title;
        public String url;
        public String video_id;

        public Builder() {
        }

        /**
         * Copies all eight fields from an existing post, so a post that differs in a few fields
         * can be derived; a null message gives an empty builder.
         */
        public Builder(Post message) {
            super(message);
            if (message != null) {
                this.post_id = message.post_id;
                this.title = message.title;
                this.subtitle = message.subtitle;
                this.description = message.description;
                this.url = message.url;
                this.duration = message.duration;
                this.video_id = message.video_id;
                this.image = message.image;
            }
        }

        public Builder post_id(Long post_id) {
            this.post_id = post_id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder video_id(String video_id) {
            this.video_id = video_id;
            return this;
        }

        public Builder image(Image image) {
            this.image = image;
            return this;
        }

        /**
         * build performs no checks, so any field left unset stays null in the message.
         */
        @Override
        public Post build() {
            return new Post(this);
        }
    }

    private Post(Builder builder) {
        super(builder);
        this.post_id = builder.post_id;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.url = builder.url;
        this.duration = builder.duration;
        this.video_id = builder.video_id;
        this.image = builder.image;
    }

    /**
     * The && chain stops at the first mismatching field, checked in tag order; the Image is
     * compared by its own equals.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Post)) {
            return false;
        }
        Post o = (Post) other;
        return equals(this.post_id, o.post_id) && equals(this.title, o.title) && equals(this.subtitle, o.subtitle) && equals(this.description, o.description) && equals(this.url, o.url) && equals(this.duration, o.duration) && equals(this.video_id, o.video_id) && equals(this.image, o.image);
    }

    /**
     * i2 and result take turns as the running total and the next field's hash, so each field
     * multiplies everything before it by 37 once more. Null fields add 0. With only duration 60
     * set, the result is ((60*37)+0)*37 + 0 = 82140, since duration is followed only by video_id
     * and image.
     */
    @Override
    public int hashCode() {
        int i = 0;
        // 0 means not yet cached, so a post whose hash comes out 0, such as one with every field
        // null, is recomputed on each call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            int i2;
            // Larger values overflow int and wrap around; the hash stays deterministic because
            // every step uses the same arithmetic.
            int result = (this.post_id != null ? this.post_id.hashCode() : 0) * 37;
            if (this.title != null) {
                i2 = this.title.hashCode();
            } else {
                i2 = 0;
            }
            i2 = (result + i2) * 37;
            if (this.subtitle != null) {
                result = this.subtitle.hashCode();
            } else {
                result = 0;
            }
            result = (i2 + result) * 37;
            if (this.description != null) {
                i2 = this.description.hashCode();
            } else {
                i2 = 0;
            }
            i2 = (result + i2) * 37;
            if (this.url != null) {
                result = this.url.hashCode();
            } else {
                result = 0;
            }
            result = (i2 + result) * 37;
            if (this.duration != null) {
                i2 = this.duration.hashCode();
            } else {
                i2 = 0;
            }
            i2 = (result + i2) * 37;
            if (this.video_id != null) {
                result = this.video_id.hashCode();
            } else {
                result = 0;
            }
            result = (i2 + result) * 37;
            // The image contributes its own cached hash from Image.hashCode.
            if (this.image != null) {
                i = this.image.hashCode();
            }
            hashCode = result + i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }
}
