/*
 * Creates a CoroutineScope by delegating to UnityAdsModule.getTokenCoroutineScope. It passes in
 * the SDK dispatchers, the exception handler named sdk and the completable job named public_job,
 * all taken from the registry. Unlike the other providers, it also holds the module that does the
 * actual construction.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

internal class TokenCoroutineScopeProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        return module.getTokenCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)),
            registry.resolveService(ServiceKey("public_job", CompletableJob::class))
        )
    }
}
