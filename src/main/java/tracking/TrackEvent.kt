/*
 * Both aliases name the same class, track.TrackEvent, in this package.
 */
package tracking

typealias TrackEvent = track.TrackEvent

typealias EventLog = track.TrackEvent
