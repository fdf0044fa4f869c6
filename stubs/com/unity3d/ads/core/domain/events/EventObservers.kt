// Stand-in for the Unity Ads SDK internals (outside SDK, not usable here): the event observers.
package com.unity3d.ads.core.domain.events

open class EventObservers
