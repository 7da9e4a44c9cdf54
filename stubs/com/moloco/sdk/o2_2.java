// Stands in for Moloco's protobuf message o2_2 (obfuscated; the SDK is not served): a timer metric (name, tags,
// value). Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class o2_2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final o2_2 DEFAULT_INSTANCE = new o2_2();
    private static volatile Parser<o2_2> PARSER;
    private String name_ = "";
    private Internal.ProtobufList<String> tags_ = emptyProtobufList();
    private long elapsedMillis_ = 0L;

    /** A builder of a new message. */
    public static n2_2 k() {
        return (n2_2) DEFAULT_INSTANCE.createBuilder();
    }

    static void setName(o2_2 message, String value) {
        message.name_ = value;
    }

    static void setTags(o2_2 message, java.util.List<String> values) {
        Internal.ProtobufList<String> list = emptyProtobufList();
        list = list.mutableCopyWithCapacity(values.size());
        list.addAll(values);
        message.tags_ = list;
    }

    static void setValue(o2_2 message, long value) {
        message.elapsedMillis_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new o2_2();
            case NEW_BUILDER:
                return new n2_2(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u021a\u0003\u0002", new Object[]{"name_", "tags_", "elapsedMillis_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<o2_2> parser = PARSER;
                if (parser == null) {
                    synchronized (o2_2.class) {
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
        registerDefaultInstance(o2_2.class, DEFAULT_INSTANCE);
    }
}
