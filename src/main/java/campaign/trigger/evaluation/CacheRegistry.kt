package campaign.trigger.evaluation

import aq.CampaignEvaluator
import android.content.Context
import core.model.SdkInstance
import app.holder.DataHolder
import af.ConstraintController
import ym.PrefsFactory
import yp.CampaignModule

/**
 * Process-wide caches keyed by SDK instance id, so each instance gets its own objects.
 */
abstract class CacheRegistry {
    companion object {
        val evaluators: LinkedHashMap<String, CampaignEvaluator> = LinkedHashMap()

        val cacheManagers: LinkedHashMap<String, ModuleCacheManager> = LinkedHashMap()

        val moduleCaches: LinkedHashMap<String, ModuleEvaluator> = LinkedHashMap()

        fun getModuleCache(
            context: Context,
            sdkInstance: SdkInstance,
            module: CampaignModule,
        ): ModuleEvaluator {
            // The cache key is the instance id alone. After the first call, later calls return the
            // same evaluator even with another module or context.
            val instanceId = sdkInstance.initConfig.instanceId
            var moduleEvaluatorVal = moduleCaches[instanceId]
            if (moduleEvaluatorVal == null) {
                // Checks again under the lock, so two threads that both missed still create only
                // one evaluator.
                synchronized(moduleCaches) {
                    moduleEvaluatorVal = moduleCaches[instanceId]
                    if (moduleEvaluatorVal == null) {
                        moduleEvaluatorVal =
                            ModuleEvaluator(
                                context,
                                sdkInstance,
                                module,
                            )
                    }
                    // Writes back even when the entry already existed, which puts the same object
                    // in again.
                    moduleCaches[instanceId] = moduleEvaluatorVal!!
                }
            }
            return moduleEvaluatorVal!!
        }

        fun getCacheManager(sdkInstance: SdkInstance): ModuleCacheManager {
            val instanceId = sdkInstance.initConfig.instanceId
            var cacheManager = cacheManagers[instanceId]
            if (cacheManager == null) {
                synchronized(cacheManagers) {
                    cacheManager = cacheManagers[instanceId]
                    if (cacheManager == null) {
                        // Created with no module entries, so its methods throw ModuleException
                        // until a module state is present.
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
        ): CampaignEvaluator {
            val instanceId = sdkInstance.initConfig.instanceId
            var data = evaluators[instanceId]
            if (data == null) {
                synchronized(evaluators) {
                    data = evaluators[instanceId]
                    if (data == null) {
                        // Storage and DataHolder are built only on the first call for an instance
                        // id, from that call's context.
                        val storageContainer = PrefsFactory.createStorage(context, sdkInstance)
                        val evaluator =
                            ConstraintController().apply {
                                this.storageContainer = storageContainer
                                this.sdkInstance = sdkInstance
                                this.dataHolder = DataHolder(context, sdkInstance)
                            }
                        data = CampaignEvaluator(sdkInstance, evaluator)
                    }
                    evaluators[instanceId] = data!!
                }
            }
            return data!!
        }
    }
}
