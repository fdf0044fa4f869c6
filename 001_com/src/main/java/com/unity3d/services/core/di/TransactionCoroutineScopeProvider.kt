package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Produces a CoroutineScope by handing module.transactionCoroutineScope the SDK dispatchers, the
 * CoroutineExceptionHandler named sdk and the CompletableJob named public_job, all resolved from
 * the registry on each invoke. The named keys must match their registrations, and the scope's
 * setup itself lives in UnityAdsModule.
 */
internal class TransactionCoroutineScopeProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        return module.transactionCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)),
            registry.resolveService(ServiceKey("public_job", CompletableJob::class))
        )
    }
}
