// Stands in for Moloco's protobuf message ItemsMessage (the SDK is not served): items with two payloads and two details.
// Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ItemsMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ItemsMessage DEFAULT_INSTANCE = new ItemsMessage();
    private static volatile Parser<ItemsMessage> PARSER;
    private Internal.ProtobufList<ItemPayload> items_ = emptyProtobufList();
    private ItemPayload primary_;
    private ItemDetail secondary_;
    private ItemPayload tertiary_;
    private ItemDetail quaternary_;

    public static void setItems(ItemsMessage message, java.util.List values) {
        Internal.ProtobufList<ItemPayload> list = emptyProtobufList();
        list = list.mutableCopyWithCapacity(values.size());
        for (Object value : values) {
            list.add((ItemPayload) value);
        }
        message.items_ = list;
    }

    public static void setPrimary(ItemsMessage message, ItemPayload value) {
        message.primary_ = value;
    }

    public static void setSecondary(ItemsMessage message, ItemDetail value) {
        message.secondary_ = value;
    }

    public static void setTertiary(ItemsMessage message, ItemPayload value) {
        message.tertiary_ = value;
    }

    public static void setQuaternary(ItemsMessage message, ItemDetail value) {
        message.quaternary_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItemsMessage();
            case NEW_BUILDER:
                return new ItemsBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u001b\u0002\u0009\u0003\u0009\u0004\u0009\u0005\u0009", new Object[]{"items_", ItemPayload.class, "primary_", "secondary_", "tertiary_", "quaternary_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ItemsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ItemsMessage.class) {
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
        registerDefaultInstance(ItemsMessage.class, DEFAULT_INSTANCE);
    }
}
