// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the web view configuration data source.
package com.unity3d.ads.core.data.datasource

open class WebviewConfigurationDataSource
