package app.breadcrumb;

import logging.AppLogger;

import androidx.annotation.Nullable;

/**
 * Registers nothing; only logs that the handler could not be registered.
 */
public class LoggingBreadcrumbRegistrar implements BreadcrumbRegistrar {

  @Override
  public void registerHandler(@Nullable BreadcrumbHandler handler) {
    // The handler is dropped whether or not it is null, and every call logs once.
    AppLogger.getInstance().log("Could not register handler for breadcrumbs events.");
  }
}
