package createevent

/** EventBus event posted when a video creation was submitted; the home page refreshes the equity. */
class VideoCreateEvent
