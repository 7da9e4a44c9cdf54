// Stands in for Unity Ads' dispatcher set (the SDK is not served); the scope makers take it.
package com.unity3d.services.core.domain

interface ISDKDispatchers
