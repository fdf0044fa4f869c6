/*
 * Assembles AndroidGetUniversalRequestSharedData, exposed as GetUniversalRequestSharedData, from
 * five registry lookups: the shared data timestamps, the session and device info repositories, the
 * limited session token use case and the developer consent repository. All five are resolved only
 * when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class GetUniversalRequestSharedDataProvider(
    private val registry: ServicesRegistry,
) : () -> GetUniversalRequestSharedData {

    override fun invoke(): GetUniversalRequestSharedData {
        // Constructor arguments are positional, so these lookups must keep the parameter order of
        // AndroidGetUniversalRequestSharedData.
        return AndroidGetUniversalRequestSharedData(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)),
            registry.resolveService(ServiceKey("", DeveloperConsentRepository::class))
        )
    }
}
