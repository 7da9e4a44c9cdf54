package app.messaging

/** A value that can be written to a Bundle and made again from one (by its BundleableCreator). */
interface BundleableItem
