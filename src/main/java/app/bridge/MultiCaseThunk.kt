/*
 * Runs one deferred action when invoked, chosen by caseIndex. The actions are: extracting a URL
 * path, wiring a view-attach callback, reporting an initialization status, removing an attach
 * listener, registering a lifecycle observer, creating a template loader, building an enum
 * descriptor, and collecting alternative element names from a JSON format. Each case casts the two
 * captured arguments to its own types, so the wrong argument types for an index throw
 * ClassCastException only at invoke time. The object keeps no state beyond its constructor values,
 * so each call recomputes its result.
 */
package app.bridge

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.p_2
import app.bridge2.PayloadBuilder
import com.moloco.sdk.internal.ViewAttachAction
import com.moloco.sdk.internal.ViewAttachListener
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererAttachListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererLifecycleObserver
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.TemplateAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader.TemplateAdLoader
import json.checks.DescriptorValidation
import json.checks.DuplicateNameException
import json.serializers.ElementNames
import json.serializers.JsonFormat
import kinds.SerialKinds
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONObject
import serial.enums.EnumSerialDescriptor
import serial.enums.EnumTypeSerializer
import ui.animation.ContentCommitHelper

// Deferred actions selected by caseIndex; each case casts the two captured arguments to the types it needs.
class MultiCaseThunk(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val args = firstArg as ArrayList<*>
                val url = secondArg as ParsedUrl
                // An empty args list yields an empty string whatever the URL holds.
                if (args.isEmpty()) {
                    ""
                } else {
                    // Skips the protocol name plus three characters for "://", so for a
                    // five-letter name such as "https" the slash search starts at index 8.
                    val schemeStart = url.protocol.name.length + 3
                    val tail = url.urlString
                    val start = tail.indexOf('/', schemeStart)
                    if (start == -1) {
                        ""
                    } else {
                        var end = tail.indexOfAny(charArrayOf('?', '#'), start)
                        if (end == -1) end = tail.length
                        tail.substring(start, end)
                    }
                }
            }
            1 -> {
                val layout = firstArg as FrameLayout
                val delegate = secondArg as ViewAttachAction
                val attached = ContentCommitHelper.attachedViews
                val container: FrameLayout = layout
                // An already attached container gets the action at once; otherwise a listener
                // defers it until the container attaches to a window.
                if (container.isAttachedToWindow) {
                    ViewAttachAction.onViewAttached(delegate, container)
                } else {
                    val listener = ViewAttachListener(container, delegate, layout)
                    container.addOnAttachStateChangeListener(listener)
                }
                Unit
            }
            2 -> {
                val listener = firstArg as MolocoInitializationListener
                val status = secondArg as MolocoInitStatus
                listener.onMolocoInitializationStatus(status)
                Unit
            }
            3 -> {
                val view = firstArg as View
                val listener = secondArg as RendererAttachListener
                // Detaches the renderer listener from the view; the result is Unit, not a value.
                view.removeOnAttachStateChangeListener(listener)
                Unit
            }
            4 -> {
                val owner = firstArg as p_2
                val observer = secondArg as RendererLifecycleObserver
                owner.c(observer)
                Unit
            }
            5 -> {
                val data = firstArg as String
                val loader = secondArg as TemplateAd
                val parsedRenderer = loader.parsedRenderer
                val abortSignal = loader.abortSignal
                // The new loader itself is the result, built from the data string plus the
                // template's parsed renderer and abort signal.
                TemplateAdLoader(
                    data,
                    parsedRenderer,
                    abortSignal
                )
            }
            6 -> {
                val wrapper = firstArg as EnumTypeSerializer<*>
                val enumName = secondArg as String
                // An explicit descriptor is returned as is when present; otherwise one is built
                // with the given name, adding each entry of wrapper.values as a non-optional
                // element in that order.
                val generated = wrapper.explicitDescriptor as EnumSerialDescriptor?
                generated ?: run {
                    val enumValues = wrapper.values
                    EnumSerialDescriptor(enumName, enumValues.size)
                        .also { child ->
                            for (value in enumValues) {
                                child.addElement(value.name, false)
                            }
                        }
                }
            }
            7 -> {
                val enumDescriptor = firstArg as SerialDescriptor
                val json = secondArg as JsonFormat
                // A LinkedHashMap keeps names in element order, mapping each alternative name to
                // the index of the element that declares it.
                val names: MutableMap<String, Int> = LinkedHashMap()
                val settings = json.settings
                // Validation runs before any names are collected, so if it throws, no map is
                // built.
                DescriptorValidation.validate(json, enumDescriptor)
                val count = enumDescriptor.elementsCount
                for (index in 0 until count) {
                    val annotations = enumDescriptor.getElementAnnotations(index)
                    val matching = ArrayList<ElementNames>()
                    for (annotation in annotations) {
                        if (annotation is ElementNames) {
                            matching.add(annotation)
                        }
                    }
                    // Only the first ElementNames annotation on an element counts; any later ones
                    // are ignored.
                    val entry = matching.firstOrNull()
                    if (entry != null) {
                        val entryNames: Array<String>? = entry.names
                        if (entryNames != null) {
                            for (name in entryNames) {
                                val type = if (enumDescriptor.kind == SerialKinds.ENUM) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // A name already taken throws, naming both elements. This includes
                                // a name repeated within one element's own list, since it was
                                // stored on its first pass.
                                if (names.containsKey(name)) {
                                    throw DuplicateNameException(
                                        "The suggested name '" + name + "' for " + type + ' ' + enumDescriptor
                                            .getElementName(index) + " is already one of the names for " + type + ' ' + enumDescriptor
                                            .getElementName(names.getValue(name)) + "" + enumDescriptor
                                    )
                                }
                                names.put(name, index)
                            }
                        }
                    }
                }
                // When no element declares names, a shared empty map is returned instead of the
                // mutable one.
                if (names.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    names
                }
            }
            else -> {
                // Every other index, including negative ones, returns a fixed message prefix
                // followed by the payload's JSON text.
                val transformer = firstArg as PayloadBuilder
                val payload = secondArg as JSONObject
                " MoECapacitorCorePlugin_PayloadTransformer toEventDataJson() : " + payload
            }
        }
    }
}
