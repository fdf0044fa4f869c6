// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the data managers (types only).
package com.unity3d.ads.core.data.manager

open class TransactionEventManager
open class SDKPropertiesManager
open class StorageManager
