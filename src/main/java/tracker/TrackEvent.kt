/*
 * Makes track.TrackEvent usable under the tracker package as the same class.
 */
package tracker

typealias TrackEvent = track.TrackEvent
