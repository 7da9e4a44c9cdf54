// Stands in for the builder of Moloco's protobuf message CountMetric (obfuscated; the SDK is not served), on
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
        CountMetric.setName((CountMetric) this.instance, name);
    }

    public final void g(java.util.List<String> tags) {
        copyOnWrite();
        CountMetric.setTags((CountMetric) this.instance, tags);
    }

    public final void h(int value) {
        copyOnWrite();
        CountMetric.setValue((CountMetric) this.instance, value);
    }
}
