// Stands in for the builder of Moloco's protobuf message o2_2 (obfuscated; the SDK is not served), on
// the served protobuf-javalite runtime: i the name, g the tags, h the value.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class n2_2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public n2_2(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final void i(String name) {
        copyOnWrite();
        o2_2.setName((o2_2) this.instance, name);
    }

    public final void g(java.util.List<String> tags) {
        copyOnWrite();
        o2_2.setTags((o2_2) this.instance, tags);
    }

    public final void h(long value) {
        copyOnWrite();
        o2_2.setValue((o2_2) this.instance, value);
    }
}
