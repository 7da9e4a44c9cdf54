package repository

import com.google.firebase.messaging.o_2
import core.model.SdkInstance

/** The push module's campaign state of an instance: its repository (last shown, stored campaigns). */
class CampaignManagerHolder(val repository: o_2, val sdkInstance: SdkInstance)
