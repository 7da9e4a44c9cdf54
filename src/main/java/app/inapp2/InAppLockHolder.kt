package app.inapp2

import android.app.Activity
import inapp.InAppPosition
import inapp.InAppState
import java.lang.ref.WeakReference

/**
 * The in-app module's app-wide state: the activity on screen (its name is kept by [InAppState]),
 * the nudge positions taken on each activity, whether a campaign is visible, and the lock its
 * clearing runs under.
 */
object InAppLockHolder {
    @JvmField
    val lock = Any()

    @Volatile
    private var activity: WeakReference<Activity>? = null

    @Volatile
    @JvmField
    var isInAppVisible = false

    /** The positions taken by nudges on each activity, by activity name. */
    @JvmField
    val positionsByActivity = HashMap<String, MutableSet<InAppPosition>>()

    /** The module's state, handed to its cleaner on logout. */
    @JvmStatic
    val instance: InAppLockHolder get() = this

    /** The activity now on screen; [InAppState] keeps its name. */
    @JvmStatic
    fun registerActivity(current: Activity) {
        activity = WeakReference(current)
        InAppState.setCurrentActivityName(current.javaClass.name)
    }

    @JvmStatic
    fun getActivity(): Activity? = activity?.get()

    @JvmStatic
    fun getCurrentActivityName(): String? = InAppState.getCurrentActivityName()

    /** The screen campaigns are matched against: the activity on screen. */
    @JvmStatic
    fun getScreenName(): String? = getCurrentActivityName()

    /** Whether a nudge takes [position] on the activity [activityName]. */
    @JvmStatic
    fun isPositionInUse(position: InAppPosition, activityName: String): Boolean =
        synchronized(positionsByActivity) { positionsByActivity[activityName]?.contains(position) ?: false }

    @JvmStatic
    fun clearPosition(position: InAppPosition, activityName: String?) {
        synchronized(positionsByActivity) {
            positionsByActivity[activityName]?.remove(position)
        }
    }

    /** Forgets the activity and the nudge positions, as on logout. */
    @JvmStatic
    fun clear() {
        synchronized(positionsByActivity) { positionsByActivity.clear() }
        isInAppVisible = false
    }
}
