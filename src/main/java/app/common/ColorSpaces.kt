/*
 * Translates between the platform's android.graphics.ColorSpace objects and the ColorSpaceSpec
 * entries of ColorSpaceCatalog, in both directions, and builds bitmaps in a chosen catalog space.
 * colorSpaceOf reads a bitmap's space and passes it to toColorSpaceType. createBitmap2 goes the
 * other way: it sends its spec through toFrameworkColorSpace and its integer config through
 * ImageBitmaps.toBitmapConfig, then calls ComplianceHelper.createBitmap. Both mappers fall back to
 * sRGB for anything they do not recognise, so an unknown value never fails but quietly becomes
 * sRGB.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.ColorSpace

import colorspace.ColorSpaceCatalog
import colorspace.ColorSpaceSpec

/**
 * Returns the color space of the bitmap, falling back to sRGB when it has none.
 */
fun colorSpaceOf(bitmap: Bitmap): ColorSpaceSpec {
    val frameworkColorSpace = bitmap.getColorSpace()
    // getColorSpace can return null, and that case is reported as sRGB so toColorSpaceType never
    // receives null.
    return if (frameworkColorSpace == null) {
        ColorSpaceCatalog.Srgb
    } else {
        toColorSpaceType(frameworkColorSpace)
    }
}

/**
 * Finds the catalog entry by testing the given object with == (ColorSpace.equals) against each
 * known space in turn, and the first match wins. An object equal to none of them, such as a custom
 * space, reaches the else branch and is reported as sRGB. A new catalog entry needs a branch here
 * and one in toFrameworkColorSpace to convert both ways.
 */
fun toColorSpaceType(frameworkObject: ColorSpace): ColorSpaceSpec {
    return when {
        frameworkObject == ComplianceHelper.srgb() -> ColorSpaceCatalog.Srgb
        frameworkObject == ComplianceHelper.aces() -> ColorSpaceCatalog.Aces
        frameworkObject == ComplianceHelper.acescg() -> ColorSpaceCatalog.Acescg
        frameworkObject == ComplianceHelper.adobeRgb() -> ColorSpaceCatalog.AdobeRgb
        frameworkObject == ComplianceHelper.bt2020() -> ColorSpaceCatalog.Bt2020
        // These three branches compare against the objects BrandAdapter returns, and the rest
        // compare against ComplianceHelper's.
        frameworkObject == BrandAdapter.bt709() -> ColorSpaceCatalog.Bt709
        frameworkObject == BrandAdapter.cieLab() -> ColorSpaceCatalog.CieLab
        frameworkObject == BrandAdapter.cieXyz() -> ColorSpaceCatalog.CieXyz
        frameworkObject == ComplianceHelper.dciP3() -> ColorSpaceCatalog.DciP3
        frameworkObject == ComplianceHelper.displayP3() -> ColorSpaceCatalog.DisplayP3
        frameworkObject == ComplianceHelper.extendedSrgb() -> ColorSpaceCatalog.ExtendedSrgb
        frameworkObject == ComplianceHelper.linearExtendedSrgb() -> ColorSpaceCatalog.LinearExtendedSrgb
        frameworkObject == ComplianceHelper.linearSrgb() -> ColorSpaceCatalog.LinearSrgb
        frameworkObject == ComplianceHelper.ntsc1953() -> ColorSpaceCatalog.Ntsc1953
        frameworkObject == ComplianceHelper.proPhotoRgb() -> ColorSpaceCatalog.ProPhotoRgb
        frameworkObject == ComplianceHelper.smpteC() -> ColorSpaceCatalog.SmpteC
        else -> ColorSpaceCatalog.Srgb
    }
}

/**
 * Creates a [Bitmap] with the specified width, height, config and color space.
 *
 * @param width The width of the bitmap.
 * @param height The height of the bitmap.
 * @param config The format of the bitmap.
 * @param hasAlpha If the bitmap sets the hasAlpha flag.
 * @param colorSpace The color space of the [Bitmap].
 */
fun createBitmap2(
    width: Int,
    height: Int,
    config: Int,
    hasAlpha: Boolean,
    colorSpace: ColorSpaceSpec
): Bitmap = ComplianceHelper.createBitmap(
    width,
    height,
    ImageBitmaps.toBitmapConfig(config),
    hasAlpha,
    toFrameworkColorSpace(colorSpace)
)

/**
 * Converts this color space into its framework [ColorSpace] counterpart.
 */
fun toFrameworkColorSpace(colorSpace: ColorSpaceSpec): ColorSpace {
    // Checks run top to bottom, and the first catalog entry equal to the spec returns the
    // platform's named instance from ColorSpace.get.
    if (colorSpace == ColorSpaceCatalog.Srgb) return ColorSpace.get(ColorSpace.Named.SRGB)
    if (colorSpace == ColorSpaceCatalog.Aces) return ColorSpace.get(ColorSpace.Named.ACES)
    if (colorSpace == ColorSpaceCatalog.Acescg) return ColorSpace.get(ColorSpace.Named.ACESCG)
    if (colorSpace == ColorSpaceCatalog.AdobeRgb) return ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
    if (colorSpace == ColorSpaceCatalog.Bt2020) return ColorSpace.get(ColorSpace.Named.BT2020)
    if (colorSpace == ColorSpaceCatalog.Bt709) return ColorSpace.get(ColorSpace.Named.BT709)

    if (colorSpace == ColorSpaceCatalog.CieLab) {
        return ColorSpace.get(ColorSpace.Named.CIE_LAB)
    }
    if (colorSpace == ColorSpaceCatalog.CieXyz) {
        return ColorSpace.get(ColorSpace.Named.CIE_XYZ)
    }
    if (colorSpace == ColorSpaceCatalog.DciP3) {
        return ColorSpace.get(ColorSpace.Named.DCI_P3)
    }
    if (colorSpace == ColorSpaceCatalog.DisplayP3) {
        return ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
    }

    if (colorSpace == ColorSpaceCatalog.ExtendedSrgb) return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
    if (colorSpace == ColorSpaceCatalog.LinearExtendedSrgb) return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
    if (colorSpace == ColorSpaceCatalog.LinearSrgb) return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
    if (colorSpace == ColorSpaceCatalog.Ntsc1953) {
        return ColorSpace.get(ColorSpace.Named.NTSC_1953)
    }
    if (colorSpace == ColorSpaceCatalog.ProPhotoRgb) {
        return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
    }
    if (colorSpace == ColorSpaceCatalog.SmpteC) {
        return ColorSpace.get(ColorSpace.Named.SMPTE_C)
    }
    // Any spec not matched above, including one from outside the catalog, becomes sRGB, the same
    // default that toColorSpaceType uses.
    return ColorSpace.get(ColorSpace.Named.SRGB)
}
