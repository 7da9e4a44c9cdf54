// Stands in for Moloco's protobuf message EventMessage (the SDK is not served): an event of a session with its ad id and timings.
// Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EventMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final EventMessage DEFAULT_INSTANCE = new EventMessage();
    private static volatile Parser<EventMessage> PARSER;
    private SessionInfo session_;
    private long timestampMillis_ = 0L;
    private String adId_ = "";
    private long durationMillis_ = 0L;

    public static void setSession(EventMessage message, SessionInfo value) {
        message.session_ = value;
    }

    public static void setTimestampMillis(EventMessage message, long value) {
        message.timestampMillis_ = value;
    }

    public static void setAdId(EventMessage message, String value) {
        message.adId_ = value;
    }

    public static void setDurationMillis(EventMessage message, long value) {
        message.durationMillis_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EventMessage();
            case NEW_BUILDER:
                return new EventBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0009\u0002\u0002\u0003\u0208\u0004\u0002", new Object[]{"session_", "timestampMillis_", "adId_", "durationMillis_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EventMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EventMessage.class) {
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
        registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE);
    }
}
