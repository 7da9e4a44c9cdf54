package app.offerwall.pager

/** The presenter of the tabbed list screen, as its fragment holds it. */
interface SdkParams
