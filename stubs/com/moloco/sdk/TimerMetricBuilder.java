// Stands in for the builder of Moloco's protobuf message TimerMetric (obfuscated; the SDK is not served), on
// the served protobuf-javalite runtime: the name, tags and value.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TimerMetricBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public TimerMetricBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final void setName(String name) {
        copyOnWrite();
        TimerMetric.setName((TimerMetric) this.instance, name);
    }

    public final void setTags(java.util.List<String> tags) {
        copyOnWrite();
        TimerMetric.setTags((TimerMetric) this.instance, tags);
    }

    public final void setValue(long value) {
        copyOnWrite();
        TimerMetric.setValue((TimerMetric) this.instance, value);
    }
}
