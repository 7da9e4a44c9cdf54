// Stands in for Moloco's protobuf message ConfigMessage2 (the SDK is not served): a label, value, version and scale.
// Built on the served protobuf-javalite runtime; only the setters its builder calls.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ConfigMessage2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    private static volatile Parser<ConfigMessage2> PARSER;
    private String label_ = "";
    private String value_ = "";
    private String version_ = "";
    private float scale_ = 0f;

    public static void setLabel(ConfigMessage2 message, String value) {
        message.label_ = value;
    }

    public static void clearValue(ConfigMessage2 message) {
        message.value_ = DEFAULT_INSTANCE.value_;
    }

    public static void clearVersion(ConfigMessage2 message) {
        message.version_ = DEFAULT_INSTANCE.version_;
    }

    public static void setScale(ConfigMessage2 message, float value) {
        message.scale_ = value;
    }

    @Override
    protected Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage2();
            case NEW_BUILDER:
                return new ConfigBuilder2(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0001", new Object[]{"label_", "value_", "version_", "scale_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ConfigMessage2> parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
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
        registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
    }
}
