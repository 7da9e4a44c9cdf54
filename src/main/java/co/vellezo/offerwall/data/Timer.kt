package co.vellezo.offerwall.data

/** An ad's event timers: when its event starts and ends. */
class Timer(
    var eventStart: EventStartTimer? = null,
    var eventEnd: EventEndTimer? = null
)
