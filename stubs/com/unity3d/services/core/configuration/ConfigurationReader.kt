// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the configuration reader.
package com.unity3d.services.core.configuration

open class ConfigurationReader
