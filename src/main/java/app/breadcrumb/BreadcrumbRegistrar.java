package app.breadcrumb;

import androidx.annotation.Nullable;

/**
 * Registers a breadcrumb handler.
 */
public interface BreadcrumbRegistrar {

  /**
   * Registers a breadcrumb event handler.
   *
   * @param handler the breadcrumb event handler
   */
  void registerHandler(@Nullable BreadcrumbHandler handler);
}
