// Stands in for Moloco's protobuf message m2_2 (obfuscated; the SDK is not served): a count metric (name, tags,
// value). Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class m2_2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final m2_2 DEFAULT_INSTANCE = new m2_2();
    private static volatile Parser<m2_2> PARSER;
    private String name_ = "";
    private Internal.ProtobufList<String> tags_ = emptyProtobufList();
    private int count_ = 0;

    /** A builder of a new message. */
    public static l2_2 k() {
        return (l2_2) DEFAULT_INSTANCE.createBuilder();
    }

    static void setName(m2_2 message, String value) {
        message.name_ = value;
    }

    static void setTags(m2_2 message, java.util.List<String> values) {
        Internal.ProtobufList<String> list = emptyProtobufList();
        list = list.mutableCopyWithCapacity(values.size());
        list.addAll(values);
        message.tags_ = list;
    }

    static void setValue(m2_2 message, int value) {
        message.count_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new m2_2();
            case NEW_BUILDER:
                return new l2_2(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u021a\u0003\u0004", new Object[]{"name_", "tags_", "count_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<m2_2> parser = PARSER;
                if (parser == null) {
                    synchronized (m2_2.class) {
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
        registerDefaultInstance(m2_2.class, DEFAULT_INSTANCE);
    }
}
