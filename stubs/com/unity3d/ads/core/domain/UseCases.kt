// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the domain use cases (types and constructors only).
package com.unity3d.ads.core.domain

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
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface GetRequestPolicy
interface GetLimitedSessionToken
interface GetOpenGLRendererInfo
interface GetUniversalRequestForPayLoad
interface GetUniversalRequestSharedData
interface GetWebViewBridgeUseCase
interface HandleGatewayInitializationResponse
interface HandleGatewayUniversalResponse
interface InitializeBoldSDK

open class GetSharedDataTimestamps
open class TriggerInitializationCompletedRequest
open class ClearCache
open class GetInitializationRequest
open class SendDiagnosticEvent
open class TriggerInitializeListener

class GetCachedAsset(val cacheRepository: CacheRepository, val context: Context)
class GetInitRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy
class GetOperativeEventRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy
class GetOtherRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy
class GetLatestWebViewConfiguration(val webviewConfigurationDataSource: WebviewConfigurationDataSource)
class AndroidGetLimitedSessionToken(
    val deviceInfoRepository: DeviceInfoRepository,
    val sessionRepository: SessionRepository,
    val mediationRepository: MediationRepository,
) : GetLimitedSessionToken
class AndroidGetOpenGLRendererInfo(val sessionRepository: SessionRepository) : GetOpenGLRendererInfo
class GetPrivacyUpdateRequest(val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad)
class AndroidGetUniversalRequestForPayLoad(val getUniversalRequestSharedData: GetUniversalRequestSharedData) :
    GetUniversalRequestForPayLoad
class AndroidGetUniversalRequestSharedData(
    val getSharedDataTimestamps: GetSharedDataTimestamps,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val getLimitedSessionToken: GetLimitedSessionToken,
    val developerConsentRepository: DeveloperConsentRepository,
) : GetUniversalRequestSharedData
class CommonGetWebViewBridgeUseCase(val dispatcher: CoroutineDispatcher) : GetWebViewBridgeUseCase
class AndroidHandleGatewayInitializationResponse(
    val transactionEventManager: TransactionEventManager,
    val triggerInitializationCompletedRequest: TriggerInitializationCompletedRequest,
    val sessionRepository: SessionRepository,
    val sdkScope: CoroutineScope,
) : HandleGatewayInitializationResponse
class AndroidHandleGatewayUniversalResponse(
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
) : HandleGatewayUniversalResponse
class AndroidInitializeBoldSDK(
    val defaultDispatcher: CoroutineDispatcher,
    val initializeOM: InitializeOMSDK,
    val getInitializeRequest: GetInitializationRequest,
    val getRequestPolicy: GetRequestPolicy,
    val clearCache: ClearCache,
    val handleGatewayInitializationResponse: HandleGatewayInitializationResponse,
    val gatewayClient: GatewayClient,
    val sessionRepository: SessionRepository,
    val eventObservers: EventObservers,
    val triggerInitializeListener: TriggerInitializeListener,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val diagnosticEventRepository: DiagnosticEventRepository,
    val storageManager: StorageManager,
    val configurationReader: ConfigurationReader,
    val sdkPropertiesManager: SDKPropertiesManager,
) : InitializeBoldSDK
