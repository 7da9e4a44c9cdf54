// Stands in for the builder of Moloco's protobuf message TimerMetric (obfuscated; the SDK is not served), on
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
        TimerMetric.setName((TimerMetric) this.instance, name);
    }

    public final void g(java.util.List<String> tags) {
        copyOnWrite();
        TimerMetric.setTags((TimerMetric) this.instance, tags);
    }

    public final void h(long value) {
        copyOnWrite();
        TimerMetric.setValue((TimerMetric) this.instance, value);
    }
}
