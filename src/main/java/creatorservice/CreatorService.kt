package creatorservice

/** The creator service as the home page names it: the same service as CreatorPlugin. */
typealias CreatorService = creator.plugin.CreatorPlugin
