// Stands in for Moloco's protobuf message ValuesMessage (the SDK is not served): named, timed values.
// Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ValuesMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ValuesMessage DEFAULT_INSTANCE = new ValuesMessage();
    private static volatile Parser<ValuesMessage> PARSER;
    private Internal.ProtobufList<String> values_ = emptyProtobufList();
    private long timestamp_ = 0L;
    private String name_ = "";

    public static void setValues(ValuesMessage message, java.util.List values) {
        Internal.ProtobufList<String> list = emptyProtobufList();
        list = list.mutableCopyWithCapacity(values.size());
        for (Object value : values) {
            list.add((String) value);
        }
        message.values_ = list;
    }

    public static void setTimestamp(ValuesMessage message, long value) {
        message.timestamp_ = value;
    }

    public static void setName(ValuesMessage message, String value) {
        message.name_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValuesMessage();
            case NEW_BUILDER:
                return new ValuesBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u021a\u0002\u0002\u0003\u0208", new Object[]{"values_", "timestamp_", "name_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ValuesMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ValuesMessage.class) {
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
        registerDefaultInstance(ValuesMessage.class, DEFAULT_INSTANCE);
    }
}
