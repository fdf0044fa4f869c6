/*
 * Builds the initialization request policy, returned as the general GetRequestPolicy type, from
 * the session repository that the registry returns at the moment invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetInitRequestPolicyProvider(
    private val registry: ServicesRegistry,
) : () -> GetRequestPolicy {

    override fun invoke(): GetRequestPolicy {
        return GetInitRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
