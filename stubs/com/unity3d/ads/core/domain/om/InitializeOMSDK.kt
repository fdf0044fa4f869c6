// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the Open Measurement init use case.
package com.unity3d.ads.core.domain.om

open class InitializeOMSDK
