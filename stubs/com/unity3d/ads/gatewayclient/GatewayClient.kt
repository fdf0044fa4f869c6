// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the gateway client.
package com.unity3d.ads.gatewayclient

open class GatewayClient
