// Stands in for Glide's request-manager lifecycle (Glide is not served): listeners added to it hear
// when requests should start, stop or be destroyed.
package com.bumptech.glide.manager

interface Lifecycle {
    fun addListener(listener: LifecycleListener)

    fun removeListener(listener: LifecycleListener)
}
