// Stands in for the builder of Moloco's protobuf message CountMetric (obfuscated; the SDK is not served), on
// the served protobuf-javalite runtime: the name, tags and value.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CountMetricBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public CountMetricBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public final void setName(String name) {
        copyOnWrite();
        CountMetric.setName((CountMetric) this.instance, name);
    }

    public final void setTags(java.util.List<String> tags) {
        copyOnWrite();
        CountMetric.setTags((CountMetric) this.instance, tags);
    }

    public final void setValue(int value) {
        copyOnWrite();
        CountMetric.setValue((CountMetric) this.instance, value);
    }
}
