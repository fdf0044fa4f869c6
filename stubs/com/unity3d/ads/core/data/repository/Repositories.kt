// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the data repositories (types only).
package com.unity3d.ads.core.data.repository

open class CacheRepository
open class SessionRepository
open class DeviceInfoRepository
open class MediationRepository
open class DeveloperConsentRepository
open class DiagnosticEventRepository
