package storage

import android.content.Context
import app.control.SdkRegistry
import core.model.Event
import core.model.EventJsonBuilder
import core.model.SdkInstance
import entity.DataPointEntity

/** Keeps tracked events as data points until they are batched and sent. */
object EventStorage {
    fun saveEvent(context: Context, event: Event, sdkInstance: SdkInstance) {
        SdkRegistry.getRepository(context, sdkInstance)
            .insertDataPoint(DataPointEntity(-1, event.time, EventJsonBuilder.build(event.name, event.attributes).toString()))
    }
}
