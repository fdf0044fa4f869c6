/*
 * Produces the GetLimitedSessionToken use case through its Android implementation. It needs the
 * device info, session and mediation repositories, and all three are fetched from the services
 * registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

internal class GetLimitedSessionTokenProvider(
    private val registry: ServicesRegistry,
) : () -> GetLimitedSessionToken {

    override fun invoke(): GetLimitedSessionToken {
        // Arguments are positional, so these three lookups must stay in the order of
        // AndroidGetLimitedSessionToken's constructor parameters.
        return AndroidGetLimitedSessionToken(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", MediationRepository::class))
        )
    }
}
