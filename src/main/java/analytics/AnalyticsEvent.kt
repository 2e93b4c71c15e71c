package analytics

import track.TrackEvent

/** [TrackEvent] under the creator area's parameter names (`name =`, `params =`). */
class AnalyticsEvent(name: String, params: Map<String, Any?> = emptyMap()) : TrackEvent(name, params)
