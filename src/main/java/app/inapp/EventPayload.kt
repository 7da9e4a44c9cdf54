package app.inapp

import androidx.work.v_2

/** An event the web layer tracks: its account, name and attributes. */
class EventPayload(val accountMeta: me.AccountMeta, val name: String, val properties: v_2)
