// Stands in for Unity Ads' data layer (the SDK is not served): its managers, repositories and data
// sources, which its service factories hand to the use cases; the SCAR manager keeps its receiver,
// bridge and time fixer. Nothing of them is called here.
package com.unity3d.ads.core.data.manager

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge

interface ScarManager

class AndroidScarManager(
    val scarEventReceiver: CommonScarEventReceiver,
    val gmaScarAdapterBridge: GMAScarAdapterBridge,
    val scarTimeHackFixer: ScarTimeHackFixer,
) : ScarManager

interface OfferwallManager

interface OmidManager

interface SDKPropertiesManager
