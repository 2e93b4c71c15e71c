/*
 * Lists the five stream lifecycle signals: opened, an event received, closed, a failure, and a
 * terminal ON_TERM.
 */
package sse;

public enum EventType {
    ON_OPEN,
    ON_EVENT,
    ON_CLOSED,
    ON_FAILURE,
    ON_TERM
}
