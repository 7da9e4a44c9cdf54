/*
 * Keeps one object of each of three kinds per SDK instance id in process-wide maps: a
 * CampaignEvaluator, a ModuleCacheManager and a CampaignRepository. Each getter looks up the
 * instance id under the map's lock. On a miss it locks again, rechecks, builds the object and
 * stores it, so later calls with the same id get the same object. Only getEvaluator assembles
 * dependencies: it wires storage and a database-backed DataAccessor into a ConstraintController,
 * which the repository then wraps.
 */
package campaign.trigger.evaluation

import android.content.Context
import core.model.SdkInstance
import af.ConstraintController
import database.DbAdapter
import preferences.StorageProvider
import storage.DataAccessor
import trigger.model.CampaignModule

abstract class CacheRegistry {
    companion object {
        val evaluators: LinkedHashMap<String, CampaignRepository> = LinkedHashMap()

        val cacheManagers: LinkedHashMap<String, ModuleCacheManager> = LinkedHashMap()

        internal val moduleCaches: LinkedHashMap<String, CampaignEvaluator> = LinkedHashMap()

        /**
         * The context and module are used only when no evaluator exists for the id yet, so a later
         * call that passes another module still gets the evaluator built with the first one.
         */
        internal fun getModuleCache(
            context: Context,
            sdkInstance: SdkInstance,
            module: CampaignModule,
        ): CampaignEvaluator {
            val instanceId = sdkInstance.instanceMeta.instanceId
            var moduleEvaluatorVal = synchronized(moduleCaches) { moduleCaches[instanceId] }
            if (moduleEvaluatorVal == null) {
                synchronized(moduleCaches) {
                    // Rechecked inside the lock because another thread may have stored an
                    // evaluator between the first lookup and this block; without it two evaluators
                    // could be built for one id.
                    moduleEvaluatorVal = moduleCaches[instanceId]
                    if (moduleEvaluatorVal == null) {
                        moduleEvaluatorVal =
                            CampaignEvaluator(
                                context,
                                sdkInstance,
                                module,
                            )
                    }
                    moduleCaches[instanceId] = moduleEvaluatorVal!!
                }
            }
            return moduleEvaluatorVal!!
        }

        /**
         * A new ModuleCacheManager starts with no modules, so a module must be registered through
         * addModuleForCampaignEvaluation before that manager's other methods are used.
         */
        fun getCacheManager(sdkInstance: SdkInstance): ModuleCacheManager {
            val instanceId = sdkInstance.instanceMeta.instanceId
            var cacheManager = synchronized(cacheManagers) { cacheManagers[instanceId] }
            if (cacheManager == null) {
                synchronized(cacheManagers) {
                    cacheManager = cacheManagers[instanceId]
                    if (cacheManager == null) {
                        cacheManager = ModuleCacheManager(sdkInstance)
                    }
                    cacheManagers[instanceId] = cacheManager!!
                }
            }
            return cacheManager!!
        }

        fun getEvaluator(
            context: Context,
            sdkInstance: SdkInstance,
        ): CampaignRepository {
            val instanceId = sdkInstance.instanceMeta.instanceId
            var data = synchronized(evaluators) { evaluators[instanceId] }
            if (data == null) {
                synchronized(evaluators) {
                    data = evaluators[instanceId]
                    if (data == null) {
                        // Built only on a miss, so the storage and database adapter come from the
                        // context of the first call for this id.
                        val storageContainer = StorageProvider.createStorage(context, sdkInstance)
                        val evaluator =
                            ConstraintController().apply {
                                this.storageContainer = storageContainer
                                this.sdkInstance = sdkInstance
                                this.dataHolder = DataAccessor(DbAdapter(context, sdkInstance))
                            }
                        data = CampaignRepository(sdkInstance, evaluator)

                    }
                    evaluators[instanceId] = data!!
                }
            }
            return data!!
        }
    }
}
