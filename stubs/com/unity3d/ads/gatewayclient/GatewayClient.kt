// Stands in for Unity Ads' gateway client (the SDK is not served): the token request's way to
// Unity's server, which is not rebuilt; nothing of it is called here.
package com.unity3d.ads.gatewayclient

interface GatewayClient
