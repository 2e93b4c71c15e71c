package contract

/** Base of the app's view contracts (a view a presenter drives). */
interface BaseContract
