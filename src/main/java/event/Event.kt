/*
 * Lets event code refer to track.TrackEvent by the shorter name Event.
 */
package event

typealias Event = track.TrackEvent
