/*
 * Rewraps each component from a Firebase ComponentRegistrar so its instance creation runs inside a
 * named trace section. processRegistrar swaps the factory of every named component for one that
 * calls createTraced, which opens the section, runs the original factory and closes the section in
 * finally, even when the factory throws.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  // Creates the component through its own factory inside a trace section named after it.
  public static Object createTraced(String componentName, Component component, ComponentContainer container) {
    try {
      TraceSection.begin(componentName);
      return component.getFactory().create(container);
    } finally {
      TraceSection.end();
    }
  }

  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> components = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String componentName = component.getName();
      // Components with a null name pass through unchanged, since there is no label for a trace
      // section.
      if (componentName != null) {
        // The lambda must capture an effectively final reference to the unwrapped component, which
        // the reassigned loop variable cannot provide.
        Component original = component;
        component = original.withFactory(
            (container) -> createTraced(componentName, original, container));
      }

      // Components keep the registrar's order, wrapped or not.
      components.add(component);
    }
    return components;
  }
}
