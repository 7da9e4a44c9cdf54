// Stands in for the builder of Moloco's protobuf message m2_2 (obfuscated; the SDK is not served), on
// the served protobuf-javalite runtime: i the name, g the tags, h the value.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class l2_2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public l2_2(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final void i(String name) {
        copyOnWrite();
        m2_2.setName((m2_2) this.instance, name);
    }

    public final void g(java.util.List<String> tags) {
        copyOnWrite();
        m2_2.setTags((m2_2) this.instance, tags);
    }

    public final void h(int value) {
        copyOnWrite();
        m2_2.setValue((m2_2) this.instance, value);
    }
}
