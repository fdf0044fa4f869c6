// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the service registry, its key and module.
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Key of a registered service: its name ("" when unnamed) and its type.
 */
data class ServiceKey(val named: String = "", val instanceClass: KClass<*>)

/**
 * Registry of the SDK's services. single() registers a lazily built instance, factory() a builder
 * that runs on each resolve.
 */
class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<*>>()
    private val factories = ConcurrentHashMap<ServiceKey, () -> Any?>()

    fun <T> updateService(key: ServiceKey, instance: Lazy<T>) {
        services[key] = instance
    }

    fun updateFactory(key: ServiceKey, builder: () -> Any?) {
        factories[key] = builder
    }

    inline fun <reified T : Any> single(named: String = "", noinline instance: () -> T) {
        updateService(ServiceKey(named, T::class), lazy(instance))
    }

    inline fun <reified T : Any> factory(named: String = "", noinline instance: () -> T) {
        updateFactory(ServiceKey(named, T::class), instance)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T {
        services[key]?.let { return it.value as T }
        factories[key]?.let { return it() as T }
        throw IllegalStateException("No service instance found for $key")
    }

    fun isRegistered(key: ServiceKey): Boolean = services.containsKey(key) || factories.containsKey(key)
}

/**
 * Coroutine scopes of the SDK.
 */
class UnityAdsModule {
    fun getTokenCoroutineScope(
        dispatchers: ISDKDispatchers,
        errorHandler: CoroutineExceptionHandler,
        parentJob: CompletableJob,
    ): CoroutineScope = CoroutineScope(parentJob + dispatchers.default + CoroutineName("TokenScope") + errorHandler)

    fun transactionCoroutineScope(
        dispatchers: ISDKDispatchers,
        errorHandler: CoroutineExceptionHandler,
        parentJob: CompletableJob,
    ): CoroutineScope = CoroutineScope(parentJob + dispatchers.main + CoroutineName("TransactionScope") + errorHandler)

    fun initCoroutineScope(
        dispatchers: ISDKDispatchers,
        errorHandler: CoroutineExceptionHandler,
        parentJob: CompletableJob,
    ): CoroutineScope = CoroutineScope(parentJob + dispatchers.default + CoroutineName("InitializationScope") + errorHandler)
}
