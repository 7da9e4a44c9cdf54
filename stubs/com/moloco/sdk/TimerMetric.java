// Stands in for Moloco's protobuf message o2_2 (obfuscated; the SDK is not served): a timer metric (name, tags,
// value). Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TimerMetric extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TimerMetric DEFAULT_INSTANCE = new TimerMetric();
    private static volatile Parser<TimerMetric> PARSER;
    private String name_ = "";
    private Internal.ProtobufList<String> tags_ = emptyProtobufList();
    private long elapsedMillis_ = 0L;

    /** A builder of a new message. */
    public static TimerMetricBuilder newBuilder() {
        return (TimerMetricBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static void setName(TimerMetric message, String value) {
        message.name_ = value;
    }

    static void setTags(TimerMetric message, java.util.List<String> values) {
        Internal.ProtobufList<String> list = emptyProtobufList();
        list = list.mutableCopyWithCapacity(values.size());
        list.addAll(values);
        message.tags_ = list;
    }

    static void setValue(TimerMetric message, long value) {
        message.elapsedMillis_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimerMetric();
            case NEW_BUILDER:
                return new TimerMetricBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u021a\u0003\u0002", new Object[]{"name_", "tags_", "elapsedMillis_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TimerMetric> parser = PARSER;
                if (parser == null) {
                    synchronized (TimerMetric.class) {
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
        registerDefaultInstance(TimerMetric.class, DEFAULT_INSTANCE);
    }
}
