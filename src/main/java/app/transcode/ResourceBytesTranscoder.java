/*
 * Transformer that passes resources through unchanged for kind 0, the shared IDENTITY. For any
 * other kind it extracts the bytes behind a GIF drawable's buffer and returns them as a
 * NetworkRequestConfig.
 */
package app.transcode;

import bytebuffers.BufferUtil;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import decode.DecodedResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import network.NetworkRequestConfig;

import app.image.codec.Options;

import packets.TsPacketBuffer;

public final class ResourceBytesTranscoder implements ResourceTransformer {
    public static final ResourceBytesTranscoder IDENTITY = new ResourceBytesTranscoder(0);
    public final int kind;

    public ResourceBytesTranscoder(int i) {
        this.kind = i;
    }

    @Override
    public final DecodedResource transform(DecodedResource resource, Options options) {
        switch (this.kind) {
            case 0:
                return resource;
            default:
                // Any non-zero kind requires resource.get() to be a GifDrawable, otherwise the
                // cast throws ClassCastException; the read-only view leaves the source buffer's
                // position untouched.
                ByteBuffer buffer = ((GifDrawable) resource.get()).a.a.a.d.asReadOnlyBuffer();
                AtomicReference atomicReference = BufferUtil.bufferRef;
                byte[] bytes;
                TsPacketBuffer component;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    component = new TsPacketBuffer(0, 0);
                    component.data = array;
                    component.offset = arrayOffset;
                    component.limit = limit;
                } else {
                    component = null;
                }
                // The backing array is reused only when it exactly spans the content, with offset
                // 0 and limit equal to its length; otherwise a copy is made.
                if (component == null || component.offset != 0 || component.limit != component.data.length) {
                    ByteBuffer readOnly = buffer.asReadOnlyBuffer();
                    byte[] copy = new byte[readOnly.limit()];
                    ((Buffer) readOnly).position(0);
                    readOnly.get(copy);
                    bytes = copy;
                } else {
                    bytes = buffer.array();
                }
                return new NetworkRequestConfig(bytes);
        }
    }
}
