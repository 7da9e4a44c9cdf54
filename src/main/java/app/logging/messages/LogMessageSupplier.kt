/*
 * Maps an integer index to a fixed log message string that is built only when the object is
 * invoked, so code taking a Function0<String> can defer producing the text. The first constructor
 * argument is ignored, and only messageIndex selects the message.
 */
package app.logging.messages

import kotlin.jvm.functions.Function0

/**
 * Each instance holds one index and returns the same message on every call. It keeps no other
 * state.
 */
class LogMessageSupplier(
    @Suppress("UNUSED_PARAMETER") tag: Any?,
    val messageIndex: Int
) : Function0<String> {
    /**
     * No string is chosen at construction. The text is picked from the index each time this runs,
     * so a caller that never invokes it pays only for creating the object.
     */
    override fun invoke(): String {
        // Indexes 0 through 28 each map to one literal. Any other value, including negatives or 29
        // and above, falls to the else branch.
        return when (messageIndex) {
            0 -> "PushBase_8.3.0_DatabaseMigrationHelper migratePushRepostCampaignsTable() : will migrate data"
            1 -> "PushBase_8.3.0_DatabaseMigrationHelper migratePushRepostCampaignsTable() : migration completed"
            // Several messages, such as this one, end in " : " with nothing after it, so the
            // returned text is only a label.
            2 -> "PushBase_8.3.0_DatabaseMigrationHelper migratePushRepostCampaignsTable() : "
            3 -> "PushBase_8.3.0_LocalRepositoryImpl clearData() : "
            4 -> "PushBase_8.3.0_LocalRepositoryImpl doesCampaignExistInInbox() : "
            5 -> "PushBase_8.3.0_LocalRepositoryImpl doesCampaignExists() : "
            6 -> "PushBase_8.3.0_LocalRepositoryImpl getPushPermissionRequestCount() : "
            7 -> "PushBase_8.3.0_LocalRepositoryImpl getTemplatePayload() : "
            8 -> "PushBase_8.3.0_LocalRepositoryImpl getTemplatePayloadCursor() : "
            9 -> "PushBase_8.3.0_LocalRepositoryImpl storeCampaign() : "
            10 -> "PushBase_8.3.0_LocalRepositoryImpl storeCampaignId() : "
            11 -> "PushBase_8.3.0_LocalRepositoryImpl updateNotificationClick() : Cannot update click, received time not present"
            12 -> "PushBase_8.3.0_LocalRepositoryImpl updateNotificationClick() : "
            13 -> "PushBase_8.3.0_LocalRepositoryImpl updatePushPermissionRequestCount() : "
            14 -> "PushBase_8.3.0_MarshallingHelper cursorToTemplateCampaignEntity(): "
            15 -> "PushBase_8.3.0_MarshallingHelper jsonToBundle() : "
            // For example, index 28 returns the bare setUniqueId() label, while 29 or -1 reach
            // else and return the unsupported-datatype message for setUniqueId().
            16 -> "Core_UserAttributeHandler cacheAttribute(): Attribute to cache is USER_ATTRIBUTE_UNIQUE_ID will copy it to shared preference as well"
            17 -> "Core_UserAttributeHandler getEventForCustomAttribute() : Not a valid date type"
            18 -> "Core_UserAttributeHandler getEventForTimestamp() : "
            19 -> "Core_UserAttributeHandler getEventForTimestamp() : Not a valid date type"
            20 -> "Core_UserAttributeHandler processUserUniqueId(): Processing User Unique Id"
            21 -> "Core_UserAttributeHandler processUserUniqueId(): Force logout the user"
            22 -> "Core_UserAttributeHandler processUserUniqueId(): "
            23 -> "Core_UserAttributeHandler setAlias()"
            24 -> "Core_UserAttributeHandler setAlias() : Data tracking is disabled"
            25 -> "Core_UserAttributeHandler setAlias() : Not a supported Datatype. Supported Data-types: String, Int, Long, Double."
            26 -> "Core_UserAttributeHandler setAlias() current unique id same as same existing no need to update"
            27 -> "Core_UserAttributeHandler setAlias() : "
            28 -> "Core_UserAttributeHandler setUniqueId()"
            else -> {
                "Core_UserAttributeHandler setUniqueId() : Not a supported Datatype. Supported Data-types: String, Int, Long, Double."
            }
        }
    }
}
