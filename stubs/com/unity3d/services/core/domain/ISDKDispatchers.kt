// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the SDK's coroutine dispatchers.
package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface ISDKDispatchers {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
}

class SDKDispatchers : ISDKDispatchers {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val default: CoroutineDispatcher = Dispatchers.Default
    /**
     * main is Dispatchers.Default here, unlike the Unity Ads SDK, whose main dispatcher is
     * Dispatchers.Main.
     */
    override val main: CoroutineDispatcher = Dispatchers.Default
}
