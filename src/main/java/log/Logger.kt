/*
 * Aliases the logging package's Logger here and defines two named log categories.
 */
package log

import logging.LogCategory

typealias Logger = logging.Logger

object LogChannel : LogCategory("channel")

object LogTarget : LogCategory("target")
