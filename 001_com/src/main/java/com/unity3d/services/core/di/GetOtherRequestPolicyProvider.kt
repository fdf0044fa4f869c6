/*
 * Builds GetOtherRequestPolicy from the session repository the registry returns at invocation
 * time. It is exposed through the shared GetRequestPolicy type, so callers see only the interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetOtherRequestPolicyProvider(
    private val registry: ServicesRegistry,
) : () -> GetRequestPolicy {

    override fun invoke(): GetRequestPolicy {
        return GetOtherRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
