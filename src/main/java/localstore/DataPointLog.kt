/*
 * Lazily builds a data point log message: variant 0 reports an added event with its details
 * formatted by CoreUtils, and any other variant reports deleting the whole entity.
 */
package localstore

import entity.DataPointEntity
import local.LocalRepository
import logmessages.CoreUtils

class DataPointLog(
    component: LocalRepository,
    private val payload: DataPointEntity,
    private val variant: Int,
) : () -> String {

    // Builds the message selected by variant.
    override fun invoke(): String = when (variant) {
        0 -> "Core_LocalRepositoryImpl addEvent() Event \n: ${CoreUtils.formatForLog(payload.details)}"
        else -> "Core_LocalRepositoryImpl deleteDataPoint() : Deleting data point: $payload"
    }

}
