// Stands in for Moloco's protobuf message ItemDetail (the SDK is not served): a width and height.
// Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ItemDetail extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ItemDetail DEFAULT_INSTANCE = new ItemDetail();
    private static volatile Parser<ItemDetail> PARSER;
    private float width_ = 0f;
    private float height_ = 0f;

    public static void setWidth(ItemDetail message, float value) {
        message.width_ = value;
    }

    public static void setHeight(ItemDetail message, float value) {
        message.height_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItemDetail();
            case NEW_BUILDER:
                return new MessageFloatBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0001\u0002\u0001", new Object[]{"width_", "height_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ItemDetail> parser = PARSER;
                if (parser == null) {
                    synchronized (ItemDetail.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        registerDefaultInstance(ItemDetail.class, DEFAULT_INSTANCE);
    }
}
