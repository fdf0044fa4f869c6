/*
 * Supplies GetLatestWebViewConfiguration with the webview configuration data source. That source
 * is looked up in the registry only when invoke runs, not when the provider is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

internal class GetLatestWebViewConfigurationProvider(
    private val registry: ServicesRegistry,
) : () -> GetLatestWebViewConfiguration {

    override fun invoke(): GetLatestWebViewConfiguration {
        return GetLatestWebViewConfiguration(
            registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class))
        )
    }
}
