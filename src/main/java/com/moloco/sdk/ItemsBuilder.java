/*
 * Protobuf-lite builder for ItemsMessage that sets a list of items plus four single-item fields,
 * primary and tertiary taking ItemPayload and secondary and quaternary taking ItemDetail. Each
 * setter calls copyOnWrite so the write goes to the builder's own mutable instance, then delegates
 * to the matching static ItemsMessage helper.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;

public final class ItemsBuilder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {
    public final void setItems(ArrayList list) {
        copyOnWrite();
        ItemsMessage.setItems((ItemsMessage) this.instance, list);
    }

    public final void setPrimary(ItemPayload itemPayload) {
        copyOnWrite();
        ItemsMessage.setPrimary((ItemsMessage) this.instance, itemPayload);
    }

    public final void setSecondary(ItemDetail itemDetail) {
        copyOnWrite();
        ItemsMessage.setSecondary((ItemsMessage) this.instance, itemDetail);
    }

    public final void setTertiary(ItemPayload itemPayload) {
        copyOnWrite();
        ItemsMessage.setTertiary((ItemsMessage) this.instance, itemPayload);
    }

    public final void setQuaternary(ItemDetail itemDetail) {
        copyOnWrite();
        ItemsMessage.setQuaternary((ItemsMessage) this.instance, itemDetail);
    }

    public ItemsBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
