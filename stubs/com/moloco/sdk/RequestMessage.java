// Stands in for Moloco's protobuf message RequestMessage (the SDK is not served): a request's bundle id, device and session id.
// Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RequestMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
    private static volatile Parser<RequestMessage> PARSER;
    private String bundleId_ = "";
    private DeviceInfo device_;
    private String sessionId_ = "";

    public static void setBundleId(RequestMessage message, String value) {
        message.bundleId_ = value;
    }

    public static void setDevice(RequestMessage message, DeviceInfo value) {
        message.device_ = value;
    }

    public static void setSessionId(RequestMessage message, String value) {
        message.sessionId_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestMessage();
            case NEW_BUILDER:
                return new RequestBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0009\u0003\u0208", new Object[]{"bundleId_", "device_", "sessionId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RequestMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RequestMessage.class) {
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
        registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
    }
}
