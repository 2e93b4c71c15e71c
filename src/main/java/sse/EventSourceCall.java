/*
 * Contract for a call that opens OkHttp server-sent-event streams for a fixed Request. Streams can
 * be opened synchronously or asynchronously with a listener. The call can also be cancelled,
 * checked for whether it was executed, cloned, and asked for its request.
 */
package sse;

import okhttp3.Request;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.jetbrains.annotations.NotNull;

public interface EventSourceCall {

    @NotNull
    EventSource newEventSource(@NotNull final EventSourceListener listener);

    @NotNull
    EventSource newEventSourceAsync(@NotNull final EventSourceListener listener);

    void cancel();

    boolean isExecuted();

    @NotNull
    EventSourceCall clone();

    @NotNull
    Request request();
}
