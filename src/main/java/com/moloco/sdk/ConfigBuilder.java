/*
 * Protobuf-lite builder for ConfigMessage. Each setter first calls copyOnWrite so the edit lands
 * on a private copy, then delegates to ConfigMessage's static setter on the builder's instance.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigBuilder extends GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public ConfigBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setAppKey(String value) {
        copyOnWrite();
        ConfigMessage.setAppKey((ConfigMessage) this.instance, value);
    }

    public final void setAppVersion(String value) {
        copyOnWrite();
        ConfigMessage.setAppVersion((ConfigMessage) this.instance, value);
    }
}
