// Stands in for the builder of Moloco's protobuf message TypeMessage (the SDK is not served), on the
// served protobuf-javalite runtime: the message's NEW_BUILDER makes it; no setter is called.
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TypeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public TypeBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
