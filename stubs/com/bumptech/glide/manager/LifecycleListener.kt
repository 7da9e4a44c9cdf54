// Stands in for Glide's lifecycle listener (Glide is not served).
package com.bumptech.glide.manager

interface LifecycleListener {
    fun onStart()

    fun onStop()

    fun onDestroy()
}
