/*
 * Protobuf-lite builder for ConfigMessage2 whose setters and clearers each call copyOnWrite to get
 * a mutable instance, then hand it to a static ConfigMessage2 helper that sets or resets one
 * field.
 */
package com.moloco.sdk;

import android.os.Build;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigBuilder2 extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {
    public final void setLabel(String str) {
        copyOnWrite();
        ConfigMessage2.setLabel((ConfigMessage2) this.instance, str);
    }

    public final void clearValue() {
        // Clearing also mutates the instance, so it copies on write first just like a setter;
        // skipping that could alter a message already returned by build.
        copyOnWrite();
        ConfigMessage2.clearValue((ConfigMessage2) this.instance);
    }

    public final void clearVersion() {
        String version = Build.VERSION.RELEASE;
        copyOnWrite();
        ConfigMessage2.clearVersion((ConfigMessage2) this.instance);
    }

    public final void setScale(float scale) {
        copyOnWrite();
        ConfigMessage2.setScale((ConfigMessage2) this.instance, scale);
    }

    public ConfigBuilder2(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
