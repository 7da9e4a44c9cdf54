/*
 * Maps a load request's model to another form for fetching, with kind selecting one of six
 * conversions. Each branch casts data to its expected type, so a mismatched model throws
 * ClassCastException.
 */
package image.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import image.request.Options
import image.util.isAssetUri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

// Converts a model into the form the loader fetches; kind selects the model type handled.
class ModelConverter(val kind: Int) {
    fun map(data: Any, options: Options): Any? {
        return when (kind) {
            0 -> {
                // wrap shares the array rather than copying it, so later writes to the array show
                // in the buffer.
                ByteBuffer.wrap(data as ByteArray)
            }
            1 -> {
                val uri = data as Uri
                when {
                    // Asset URIs give null; otherwise only an absolute path with at least one
                    // segment qualifies, so "/sdcard/a.jpg" gives File("/sdcard/a.jpg") while "/"
                    // alone gives null.
                    uri.isAssetUri -> null
                    (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
                        (uri.path ?: "").startsWith('/') &&
                        uri.pathSegments.firstOrNull() != null -> {
                        // Clearing the file: scheme keeps it out of the string the File is built
                        // from.
                        val fixedUri = if (uri.scheme != null) {
                            val builder = uri.buildUpon()
                            builder.scheme(null)
                            builder.build()
                        } else {
                            uri
                        }
                        File(fixedUri.toString())
                    }
                    else -> null
                }
            }
            2 -> {
                (data as HttpUrl).toString()
            }
            3 -> {
                val resourceId = (data as Number).toInt()
                try {
                    // Unknown ids throw NotFoundException or give a null name; both end in null.
                    options.context.resources.getResourceEntryName(resourceId) ?: return null
                } catch (_: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$resourceId")
            }
            4 -> {
                // Turns a named resource URI (package/type/name) into its numeric id form.
                val uri = data as Uri
                if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    val authority = uri.authority
                    // Only the named form needs mapping; a numeric pkg/id URI has one segment and
                    // gives null.
                    if (!authority.isNullOrBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = options.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val resourceId = resources.getIdentifier(pathSegments[1], pathSegments[0], packageName)
                        // getIdentifier returns 0 when nothing matches, so an unknown name throws
                        // IllegalStateException instead of giving null.
                        check(resourceId != 0) { "Invalid android.resource URI: $uri" }
                        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resourceId")
                    }
                }
                null
            }
            else -> {
                // Every other kind parses the model as a URI string.
                Uri.parse(data as String)
            }
        }
    }
}
