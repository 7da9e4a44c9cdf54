/*
 * A coroutine body that decodes a JSON response body into an OrtbDocument with the parser's Json
 * instance, then runs it through OrtbJsonCodec.postProcess. It returns a RequestSuccess holding
 * the processed result, or a RequestFailure holding the exception when decoding fails.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.RequestFailure;
import com.moloco.sdk.internal.RequestSuccess;
import com.moloco.sdk.internal.ortb.model.OrtbDocument;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class OrtbDecodeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OrtbResponseParser parser;
    public final String body;

    public OrtbDecodeJob(OrtbResponseParser parser, String str, Continuation continuation) {
        super(2, continuation);
        this.parser = parser;
        this.body = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the parser and body into a fresh instance tied to the new continuation, so each
        // run decodes the same text.
        return new OrtbDecodeJob(this.parser, this.body, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((OrtbDecodeJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, outside the try, so it is not turned into a
        // RequestFailure.
        ResultKt.throwOnFailure(obj);
        try {
            kotlinx.serialization.json.Json jsonFormat = this.parser.json;
            String str = this.body;
            // getClass throws NullPointerException when json is null, and the catch below converts
            // that into a RequestFailure.
            jsonFormat.getClass();
            // postProcess runs only after a full decode. A malformed or mismatched body throws
            // before it runs.
            return new RequestSuccess(OrtbJsonCodec.postProcess((OrtbDocument) jsonFormat.decodeFromString(OrtbDocument.Companion.serializer(), str)));
        } catch (Exception e) {
            return new RequestFailure(e);
        }
    }
}
