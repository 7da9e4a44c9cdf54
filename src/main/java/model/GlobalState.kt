package model

/** The in-app state shared by all campaigns: the seconds between two campaigns, when one was last shown (seconds) and the device time now (milliseconds). */
class GlobalState(val globalDelay: Long, val lastShowTime: Long, val currentDeviceTime: Long) {
    override fun toString(): String = "GlobalState(globalDelay=$globalDelay, lastShowTime=$lastShowTime, currentDeviceTime=$currentDeviceTime)"
}
