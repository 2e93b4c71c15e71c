package app.breadcrumb;

import annotation.NullableParam;

/**
 * Registers a breadcrumb handler.
 */
public interface BreadcrumbRegistrar {

  /**
   * Registers a breadcrumb event handler.
   *
   * @param handler the breadcrumb event handler
   */
  void registerHandler(@NullableParam BreadcrumbHandler handler);
}
