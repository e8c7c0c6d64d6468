/*
 * Immutable Wire protobuf message: its fields are public and final and are filled only from a
 * Builder, whose values the private constructor copies in. The ProtoField tags 1 and 2 fix the
 * wire numbering, so they must not be renumbered or reused. Type.getValue supplies the number
 * written for the enum, 1 for JUMP.
 */
package com.almezo.mealtime.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Wire message for what a model does when opened: a type and the uri it acts on.
 */
public final class Action extends Message {
    @ProtoField(tag = 1, type = Datatype.ENUM)
    public final Type type;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String uri;

    public enum Type implements ProtoEnum {
        JUMP(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<Action> {
        public Type type;
        public String uri;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        @Override
        public Action build() {
            return new Action(this);
        }
    }

    private Action(Builder builder) {
        super(builder);
        this.type = builder.type;
        this.uri = builder.uri;
    }
}
