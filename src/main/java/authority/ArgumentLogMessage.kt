/*
 * Maps an integer code to a fixed log line with the stored userId value inserted, building the
 * text only when the instance is invoked as a () -> String. The same userId field fills every
 * branch, whether the text calls it a campaign id, url, alias, screen name or another value.
 */
package authority

/**
 * Both properties are read-only, so the text an instance produces is fixed once it is constructed.
 */
internal class ArgumentLogMessage(val userId: String, val messageType: Int) : () -> String {

    /**
     * Takes messageType first and forwards messageType and userId to the primary constructor, so
     * either argument order gives the same message.
     */
    constructor(messageType: Int, owner: Any?, userId: String) : this(userId, messageType)

    override fun invoke(): String {
        // Codes 0 through 28 each select one line; for example, code 13 with userId "home" gives
        // the navigateToScreen() line ending "screenName: home is invalid. Not processing."
        return when (messageType) {
            // Code 0 is the only authority handler line; codes 1 and 2 cover view removal, codes 3
            // to 9 cover campaign handling, code 10 covers attribute processing, and codes 11
            // onward cover the JavaScript interface.
            0 -> "Core_AuthorityHandler markAuthorityBlocked(): $userId"
            1 -> "InApp_8.6.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : removing $userId"
            2 -> "InApp_8.6.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : view removed for $userId"
            3 -> "AlteDor_1.3.0_CampaignHandler evaluateHasNotExecutedCampaign() : campaignId = $userId"
            4 -> "AlteDor_1.3.0_CampaignHandler processEventForPrimaryCondition() : campaignId = $userId"
            5 -> "AlteDor_1.3.0_CampaignHandler processEventForSecondaryCondition() : campaignId = $userId"
            6 -> "AlteDor_1.3.0_CampaignHandler scheduleHasNotJob() : job scheduled for $userId"
            7 -> "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation(): $userId already available in cache, ignoring campaign"
            8 -> "AlteDor_1.3.0_CampaignHandler updateCampaignsForEvaluation(): $userId already available in cache, will update the expiry time"
            9 -> "AlteDor_1.3.0_CampaignModuleCache removeCampaignFromCache() : $userId"
            10 -> "Core_Properties processObjectAttribute() : Passed datatype for $userId isn't supported."
            11 -> "InApp_8.6.0_HtmlJavaScriptInterface call() : mobile number: $userId"
            12 -> "InApp_8.6.0_HtmlJavaScriptInterface customAction() : DataJson: $userId"
            13 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToScreen() : screenName: $userId is invalid. Not processing."
            14 -> "InApp_8.6.0_HtmlJavaScriptInterface openDeepLink() : url: $userId is invalid. Not processing."
            15 -> "InApp_8.6.0_HtmlJavaScriptInterface openRichLanding() : url: $userId is invalid. Not processing."
            16 -> "InApp_8.6.0_HtmlJavaScriptInterface openWebURL() : $userId is invalid. Not processing."
            17 -> "InApp_8.6.0_HtmlJavaScriptInterface setAlias() : alias $userId"
            18 -> "InApp_8.6.0_HtmlJavaScriptInterface setBirthDate() : birthdate: $userId"
            19 -> "InApp_8.6.0_HtmlJavaScriptInterface setEmailId() : emailId: $userId"
            20 -> "InApp_8.6.0_HtmlJavaScriptInterface setFirstName() : first name: $userId"
            21 -> "InApp_8.6.0_HtmlJavaScriptInterface setGender() : gender: $userId"
            22 -> "InApp_8.6.0_HtmlJavaScriptInterface setLastName() : last name: $userId"
            23 -> "InApp_8.6.0_HtmlJavaScriptInterface setMobileNumber() : mobile number: $userId"
            24 -> "InApp_8.6.0_HtmlJavaScriptInterface setUniqueId() : uniqueId: $userId"
            25 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserAttribute() : userAttrJson: $userId"
            26 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserAttributeLocation() : $userId"
            27 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserLocation() : $userId"
            // Code 28 is the last explicit case; any other value, such as 29, -1 or 100, falls
            // through to the share() line in the else branch.
            28 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserName() : username: $userId"
            else -> "InApp_8.6.0_HtmlJavaScriptInterface share() : content: $userId"
        }
    }
}
