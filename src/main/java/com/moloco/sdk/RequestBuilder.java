/*
 * Protobuf-lite builder for RequestMessage that sets the bundle id, device info and session id.
 * Each setter calls copyOnWrite first, then forwards the value to RequestMessage's static setter
 * on the cast instance.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RequestBuilder extends GeneratedMessageLite.Builder implements
        MessageLiteOrBuilder {
    public RequestBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setBundleId(String value) {
        copyOnWrite();
        RequestMessage.setBundleId((RequestMessage) this.instance, value);
    }

    public final void setDevice(DeviceInfo value) {
        copyOnWrite();
        RequestMessage.setDevice((RequestMessage) this.instance, value);
    }

    public final void setSessionId(String value) {
        copyOnWrite();
        RequestMessage.setSessionId((RequestMessage) this.instance, value);
    }
}
