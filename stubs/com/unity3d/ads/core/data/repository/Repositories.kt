// Stands in for Unity Ads' repositories (the SDK is not served), which its use cases are given;
// nothing of them is called here.
package com.unity3d.ads.core.data.repository

interface SessionRepository

interface CampaignRepository

interface DeviceInfoRepository

interface TcfRepository

interface MediationRepository
