/*
 * Value object for a feed item, filled through the nested Builder and compared by value. The
 * constructor takes every field from the builder and keeps its own copy of the actions map. equals
 * and hashCode cover every field except actions and treat an empty tags list the same as a null
 * one, and the hash is computed once and cached. The nested Type and Template enums carry wire
 * numbers equal to their positions, so other code can turn a raw number into a constant through
 * values().
 */
package com.almezo.mealtime.model;

import com.almezo.mealtime.model.proto.Action;
import com.almezo.mealtime.model.proto.Count;
import com.almezo.mealtime.model.proto.Post;
import com.squareup.wire.ProtoEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Model {
    /**
     * Defaults for id, type, template and rank. DEFAULT_TYPE and DEFAULT_TEMPLATE are the
     * constants whose wire value is 0.
     */
    public static final Long DEFAULT_ID = 0L;
    public static final Type DEFAULT_TYPE = Type.UNKNOWN;
    public static final Template DEFAULT_TEMPLATE = Template.UNSUPPORTED;
    public static final Integer DEFAULT_RANK = 0;
    /**
     * Caches the computed hash, where 0 means not yet computed. A model whose hash really works
     * out to 0 is recomputed on every call. The cache stays valid because every hashed field is
     * final.
     */
    private int hashCache;
    private final Long id;
    private final String tag;
    private final Type type;
    private final Template template;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String url;
    private final List<String> tags;
    private final String imageLarge;
    private final Integer rank;
    private final Long timestamp;
    private final Count count;
    private final Post post;
    /**
     * This field is not final and is not part of equals or hashCode. Both constructor branches
     * give it a map owned by this model.
     */
    private Map<Integer, Action> actions;

    private Model(Builder builder) {
        this.id = builder.id;
        this.tag = builder.tag;
        this.type = builder.type;
        this.template = builder.template;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.url = builder.url;
        this.tags = builder.tags;
        this.imageLarge = builder.imageLarge;
        this.rank = builder.rank;
        this.timestamp = builder.timestamp;
        this.count = builder.count;
        this.post = builder.post;
        // A null builder map becomes an empty map. A given map is copied into a new HashMap, so
        // later puts on the builder's map do not reach this model.
        if (null == builder.actions) {
            this.actions = new HashMap<>();
        } else {
            this.actions = new HashMap<>(builder.actions);
        }

    }

    public Long getId() {
        return this.id;
    }

    public String getTag() {
        return this.tag;
    }

    public Template getTemplate() {
        return this.template;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getUrl() {
        return this.url;
    }

    public String getImageLarge() {
        return this.imageLarge;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public Count getCount() {
        return this.count;
    }

    public Post getPost() {
        return this.post;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Model)) {
            return false;
        } else {
            Model o = (Model) other;
            if (valuesEqual(this.id, o.id) && valuesEqual(this.tag, o.tag) && valuesEqual(this.type, o.type) && valuesEqual(this.template, o.template) && valuesEqual(this.title, o.title) && valuesEqual(this.subtitle, o.subtitle) && valuesEqual(this.description, o.description) && valuesEqual(this.url, o.url) && valuesEqual(this.imageLarge, o.imageLarge) && valuesEqual(this.rank, o.rank) && valuesEqual(this.timestamp, o.timestamp) && valuesEqual(this.count, o.count) && valuesEqual(this.post, o.post)) {
                return listsEqual(this.tags, o.tags);
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCache;
        if (result == 0) {
            result = this.id != null ? this.id.hashCode() : 0;
            result = result * 37 + (this.tag != null ? this.tag.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.template != null ? this.template.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.subtitle != null ? this.subtitle.hashCode() : 0);
            result = result * 37 + (this.description != null ? this.description.hashCode() : 0);
            result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
            result = result * 37 + (this.imageLarge != null ? this.imageLarge.hashCode() : 0);
            result = result * 37 + (this.rank != null ? this.rank.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
            result = result * 37 + (this.post != null ? this.post.hashCode() : 0);
            result = result * 37 + (this.tags != null ? this.tags.hashCode() : 1);
            this.hashCache = result;
        }
        return result;
    }

    /**
     * True when both are the same reference, which covers two nulls, or when a is non-null and
     * equals b.
     */
    protected boolean valuesEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    protected boolean listsEqual(List<?> a, List<?> b) {
        // Empty lists are turned into null first, so comparing an empty list with null ends as
        // null == null, which is true.
        if (a != null && a.isEmpty()) {
            a = null;
        }

        if (b != null && b.isEmpty()) {
            b = null;
        }

        return a == b || a != null && a.equals(b);
    }

    /**
     * Wire numbers follow declaration order, starting at 0 for UNSUPPORTED.
     */
    public static enum Template implements ProtoEnum {
        UNSUPPORTED(0),
        MAIN_CARD(1),
        HEADER(2);

        private final int value;

        Template(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    /**
     * ProtoSanitizer and ModelConverter index Type.values() by the raw entity type, so each value
     * must equal its position; for example, raw 1 gives POST.
     */
    public static enum Type implements ProtoEnum {
        UNKNOWN(0),
        POST(1),
        URL(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Setters return the builder for chaining. rank and tags have no setter and can be set only by
     * assigning these public fields.
     */
    public static final class Builder {
        public Long id;
        public String tag;
        public Type type;
        public Template template;
        public String title;
        public String subtitle;
        public String description;
        public String url;
        public String imageLarge;
        public Integer rank;
        public Long timestamp;
        public Count count;
        public Post post;
        public Map<Integer, Action> actions;
        public List<String> tags;

        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setTemplate(Template template) {
            this.template = template;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageLarge(String image) {
            this.imageLarge = image;
            return this;
        }

        public Builder setTimestamp(Long time) {
            this.timestamp = time;
            return this;
        }

        public Builder setCount(Count count) {
            this.count = count;
            return this;
        }

        public Builder setPost(Post post) {
            this.post = post;
            return this;
        }

        public Builder setActions(Map<Integer, Action> actions) {
            this.actions = actions;
            return this;
        }

        /**
         * Each call makes a new Model. The actions map is copied, while count, post and tags are
         * stored as the same references.
         */
        public Model build() {
            return new Model(this);
        }
    }
}
