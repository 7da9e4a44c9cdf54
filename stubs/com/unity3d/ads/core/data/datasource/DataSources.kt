// Stands in for Unity Ads' data sources (the SDK is not served), which its use cases are given;
// nothing of them is called here.
package com.unity3d.ads.core.data.datasource

interface WebviewConfigurationDataSource

interface FIdExistenceDataSource
