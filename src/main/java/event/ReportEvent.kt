package event

/**
 * A report's life-cycle event: what was reported and, once chosen, why.
 */
data class ReportEvent(val targetId: String, val targetType: String, val reason: String = "")
