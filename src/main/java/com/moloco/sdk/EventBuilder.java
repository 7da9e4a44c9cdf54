/*
 * Protobuf-lite builder for EventMessage whose setters fill in the session, ad id, timestamp and
 * duration. Each setter calls copyOnWrite before delegating to EventMessage's static setter, so
 * messages already built from this builder stay unchanged.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EventBuilder extends GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public EventBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setSession(SessionInfo value) {
        // This call must come before the write, or the edit could reach a message already returned
        // by build().
        copyOnWrite();
        EventMessage.setSession((EventMessage) this.instance, value);
    }

    public final void setTimestampMillis(long value) {
        copyOnWrite();
        EventMessage.setTimestampMillis((EventMessage) this.instance, value);
    }

    public final void setAdId(String value) {
        copyOnWrite();
        EventMessage.setAdId((EventMessage) this.instance, value);
    }

    public final void setDurationMillis(long value) {
        copyOnWrite();
        EventMessage.setDurationMillis((EventMessage) this.instance, value);
    }
}
