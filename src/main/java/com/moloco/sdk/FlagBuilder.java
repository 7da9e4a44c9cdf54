/*
 * Protobuf-lite builder for FlagMessage whose one setter copies the instance on write, then stores
 * the boolean through a static FlagMessage helper.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FlagBuilder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {
    public final void setEnabled(boolean z) {
        copyOnWrite();
        FlagMessage.setEnabled((FlagMessage) this.instance, z);
    }

    public FlagBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
