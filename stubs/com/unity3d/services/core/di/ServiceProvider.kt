// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the SDK's service setup, which registers the base services and resolves the use cases through
// the DI providers of com/unity3d/services/core/di (001_com).
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.SDKDispatchers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Builds the SDK's service registry. UnityAds.initialize (stand-in) calls [initialize] and then
 * resolves [InitializeBoldSDK] from the registry.
 */
object ServiceProvider {
    @Volatile
    private var registry: ServicesRegistry? = null

    @JvmStatic
    fun getRegistry(): ServicesRegistry? = registry

    @JvmStatic
    fun initialize(context: Context): ServicesRegistry {
        registry?.let { return it }
        val r = ServicesRegistry()
        val module = UnityAdsModule()
        // base services
        r.single<Context> { context.applicationContext ?: context }
        r.single<ISDKDispatchers> { SDKDispatchers() }
        r.single<CoroutineDispatcher>("default_dispatcher") { r.resolveService<ISDKDispatchers>(ServiceKey("", ISDKDispatchers::class)).default }
        r.single<CoroutineExceptionHandler>("sdk") { CoroutineExceptionHandler { _, _ -> } }
        r.single<CompletableJob>("public_job") { SupervisorJob() }
        r.single<CoroutineScope>("init_scope") {
            module.initCoroutineScope(
                r.resolveService(ServiceKey("", ISDKDispatchers::class)),
                r.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)),
                r.resolveService(ServiceKey("public_job", CompletableJob::class)),
            )
        }
        r.single<CoroutineScope>("token_scope", TokenCoroutineScopeProvider(module, r))
        r.single<CoroutineScope>("transaction_scope", TransactionCoroutineScopeProvider(module, r))
        r.single { SessionRepository() }
        r.single { CacheRepository() }
        r.single { DeviceInfoRepository() }
        r.single { MediationRepository() }
        r.single { DeveloperConsentRepository() }
        r.single { DiagnosticEventRepository() }
        r.single { WebviewConfigurationDataSource() }
        r.single { TransactionEventManager() }
        r.single { SDKPropertiesManager() }
        r.single { StorageManager() }
        r.single { ConfigurationReader() }
        r.single { EventObservers() }
        r.single { InitializeOMSDK() }
        r.single { GatewayClient() }
        r.single { GetSharedDataTimestamps() }
        r.single { TriggerInitializationCompletedRequest() }
        r.single { ClearCache() }
        r.single { GetInitializationRequest() }
        r.single { SendDiagnosticEvent() }
        r.single { TriggerInitializeListener() }
        // use cases, built by the DI providers
        r.factory<GetCachedAsset>(instance = GetCachedAssetProvider(r))
        r.single<GetRequestPolicy>("init_req", GetInitRequestPolicyProvider(r))
        r.single<GetRequestPolicy>("operative_event_req", GetOperativeEventRequestPolicyProvider(r))
        r.single<GetRequestPolicy>("other_req", GetOtherRequestPolicyProvider(r))
        r.single<GetLatestWebViewConfiguration>(instance = GetLatestWebViewConfigurationProvider(r))
        r.single<GetLimitedSessionToken>(instance = GetLimitedSessionTokenProvider(r))
        r.single<GetOpenGLRendererInfo>(instance = GetOpenGLRendererInfoProvider(r))
        r.single<GetPrivacyUpdateRequest>(instance = GetPrivacyUpdateRequestProvider(r))
        r.single<GetUniversalRequestForPayLoad>(instance = GetUniversalRequestForPayLoadProvider(r))
        r.single<GetUniversalRequestSharedData>(instance = GetUniversalRequestSharedDataProvider(r))
        r.single<GetWebViewBridgeUseCase>(instance = GetWebViewBridgeUseCaseProvider(r))
        r.single<HandleGatewayInitializationResponse>(instance = HandleGatewayInitializationResponseProvider(r))
        r.single<HandleGatewayUniversalResponse>(instance = HandleGatewayUniversalResponseProvider(r))
        r.single<InitializeBoldSDK>(instance = InitializeBoldSDKProvider(r))
        registry = r
        return r
    }
}
