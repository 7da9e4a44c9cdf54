/*
 * Protobuf-lite builder for CountMessage with one int setter, which calls copyOnWrite and then
 * CountMessage's static setter on the builder's instance.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageIntBuilder extends GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public MessageIntBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setCount(int value) {
        copyOnWrite();
        CountMessage.setCount((CountMessage) this.instance, value);
    }
}
