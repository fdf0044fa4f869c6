/*
 * Wires up the SDK initialization use case, AndroidInitializeBoldSDK, from fifteen registry
 * lookups. These cover dispatching, OM SDK setup, request building and its policy, cache clearing,
 * response handling, the gateway client, the session, event observers, the initialize listener
 * trigger, diagnostics, storage, configuration reading and SDK properties. The lookups happen only
 * when invoke runs, not when the provider is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

internal class InitializeBoldSDKProvider(
    private val registry: ServicesRegistry,
) : () -> InitializeBoldSDK {

    override fun invoke(): InitializeBoldSDK {
        // Two lookups are chosen by name: the CoroutineDispatcher registered as default_dispatcher
        // and the GetRequestPolicy registered as init_req. GetRequestPolicy has several
        // implementations in this package, so the init_req name decides which registered policy
        // arrives here. The arguments are positional and must keep AndroidInitializeBoldSDK's
        // constructor order.
        return AndroidInitializeBoldSDK(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", InitializeOMSDK::class)),
            registry.resolveService(ServiceKey("", GetInitializationRequest::class)),
            registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)),
            registry.resolveService(ServiceKey("", ClearCache::class)),
            registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)),
            registry.resolveService(ServiceKey("", GatewayClient::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", EventObservers::class)),
            registry.resolveService(ServiceKey("", TriggerInitializeListener::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)),
            registry.resolveService(ServiceKey("", StorageManager::class)),
            registry.resolveService(ServiceKey("", ConfigurationReader::class)),
            registry.resolveService(ServiceKey("", SDKPropertiesManager::class))
        )
    }
}
