package co.vellezo.offerwall

import java.util.UUID

/**
 * Where the user left the list for a detail page: a visit id and the tab and tag slugs, sent as
 * extra query parameters with the offerwall's requests until the list resumes and clears them.
 */
class ListTracker {
    var visitId: String? = null
    var tabSlug: String? = null
    var tagSlug: String? = null

    fun extraParams(): Map<String, String?> = linkedMapOf(
        "visit_id" to visitId,
        "tab_slug" to tabSlug,
        "tag_slug" to tagSlug
    )

    companion object {
        @JvmStatic
        fun newVisitId(): String = UUID.randomUUID().toString()
    }
}
