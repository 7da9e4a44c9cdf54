package co.vellezo.offerwall.data

/**
 * An ad's targeting: an expression over installed packages, a minimum OS version, genders it is
 * not shown to and the age ranges it is shown to.
 */
class FiltersInfo {
    var targetPackages: String? = null
    var targetMinOsVer: String? = null
    var detargetGenders: List<String>? = null
    var targetAges: Array<AgeFilter>? = null
}
