/*
 * Builds the Android handler for the gateway initialization response. It passes in the transaction
 * event manager, the initialization-completed request trigger, the session repository and a
 * coroutine scope, all resolved from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseProvider(
    private val registry: ServicesRegistry,
) : () -> HandleGatewayInitializationResponse {

    override fun invoke(): HandleGatewayInitializationResponse {
        // The scope is chosen by the name init_scope, so that name must match the one its
        // CoroutineScope was registered under. The arguments are positional and follow the
        // constructor's parameter order.
        return AndroidHandleGatewayInitializationResponse(
            registry.resolveService(ServiceKey("", TransactionEventManager::class)),
            registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("init_scope", CoroutineScope::class))
        )
    }
}
