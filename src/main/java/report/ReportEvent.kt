package report

typealias ReportEvent = track.TrackEvent

/** The `result_type` value of a result event: 1 for success, 0 for failure. */
fun Boolean.toResultType(): Int = if (this) 1 else 0
