/*
 * Exposes the event delegate, fixed to the base event model, under a provider name.
 */
package eventimpl

import com.pelneren.moss.common.model.event.EventModel

typealias EventProviderImpl = delegate.EventDelegate<EventModel>
