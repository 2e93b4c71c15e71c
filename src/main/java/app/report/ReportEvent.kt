/*
 * ReportEvent is track.TrackEvent under another name, not a separate type.
 */
package app.report

typealias ReportEvent = track.TrackEvent
