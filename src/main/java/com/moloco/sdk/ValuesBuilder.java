/*
 * Protobuf-lite builder for ValuesMessage that sets a list of values, a long timestamp and a name;
 * each setter calls copyOnWrite for a mutable instance, then delegates to the matching static
 * ValuesMessage helper.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class ValuesBuilder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {
    public final void setValues(List list) {
        copyOnWrite();
        ValuesMessage.setValues((ValuesMessage) this.instance, list);
    }

    public final void setTimestamp(long j) {
        copyOnWrite();
        ValuesMessage.setTimestamp((ValuesMessage) this.instance, j);
    }

    public final void setName(String str) {
        copyOnWrite();
        ValuesMessage.setName((ValuesMessage) this.instance, str);
    }

    public ValuesBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
