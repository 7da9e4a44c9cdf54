// Stands in for Moloco's protobuf message m2_2 (obfuscated; the SDK is not served): a count metric (name, tags,
// value). Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CountMetric extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final CountMetric DEFAULT_INSTANCE = new CountMetric();
    private static volatile Parser<CountMetric> PARSER;
    private String name_ = "";
    private Internal.ProtobufList<String> tags_ = emptyProtobufList();
    private int count_ = 0;

    /** A builder of a new message. */
    public static CountMetricBuilder newBuilder() {
        return (CountMetricBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static void setName(CountMetric message, String value) {
        message.name_ = value;
    }

    static void setTags(CountMetric message, java.util.List<String> values) {
        Internal.ProtobufList<String> list = emptyProtobufList();
        list = list.mutableCopyWithCapacity(values.size());
        list.addAll(values);
        message.tags_ = list;
    }

    static void setValue(CountMetric message, int value) {
        message.count_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CountMetric();
            case NEW_BUILDER:
                return new CountMetricBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u021a\u0003\u0004", new Object[]{"name_", "tags_", "count_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CountMetric> parser = PARSER;
                if (parser == null) {
                    synchronized (CountMetric.class) {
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
        registerDefaultInstance(CountMetric.class, DEFAULT_INSTANCE);
    }
}
