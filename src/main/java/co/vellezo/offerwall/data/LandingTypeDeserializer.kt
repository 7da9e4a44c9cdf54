package co.vellezo.offerwall.data

import co.vellezo.offerwall.utils.CustomEnumDeserializer

/** Reads an ad's landing_type; unknown values are EXTERNAL. */
class LandingTypeDeserializer : CustomEnumDeserializer<LandingType>(LandingType.EXTERNAL)
