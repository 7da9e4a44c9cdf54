// Stands in for the builder of Moloco's protobuf message DataSizeMessage (the SDK is not served), on the
// served protobuf-javalite runtime: the message's NEW_BUILDER makes it; no setter is called.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DataSizeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public DataSizeBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
