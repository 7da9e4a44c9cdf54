// Stands in for Moloco's native-ad assets (Moloco is not served): a data asset (a_2), an image
// (b_2), a title (c_2), a video by its VAST tag (d_2), each with its id and whether it is required,
// and an event tracker (f_2).
package com.moloco.sdk.internal.publisher.nativead.model

class a_2(@JvmField val id: Int, @JvmField val value: String, @JvmField val required: Boolean)

class b_2(@JvmField val id: Int, @JvmField val url: String, @JvmField val required: Boolean)

class c_2(@JvmField val id: Int, @JvmField val text: String, @JvmField val required: Boolean)

class d_2(@JvmField val id: Int, @JvmField val vastTag: String, @JvmField val required: Boolean)

class f_2(@JvmField val event: Int, @JvmField val method: Int, @JvmField val url: String?)
