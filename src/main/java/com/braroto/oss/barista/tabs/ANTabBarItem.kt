package com.braroto.oss.barista.tabs

/**
 * One tab of an ANTabBar: the name it shows and the slug that identifies it.
 */
class ANTabBarItem(private val name: String, private val slug: String) {

    fun getName(): String = name

    fun getSlug(): String = slug
}
