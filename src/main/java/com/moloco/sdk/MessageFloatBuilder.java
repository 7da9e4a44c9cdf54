/*
 * Protobuf-lite builder that sets the float width and height of an ItemDetail. Before each write
 * it copies the instance with copyOnWrite, then delegates to ItemDetail's static setters.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageFloatBuilder extends GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public MessageFloatBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setWidth(float value) {
        copyOnWrite();
        ItemDetail.setWidth((ItemDetail) this.instance, value);
    }

    public final void setHeight(float value) {
        copyOnWrite();
        ItemDetail.setHeight((ItemDetail) this.instance, value);
    }
}
