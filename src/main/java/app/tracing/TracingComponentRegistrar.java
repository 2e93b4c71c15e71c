package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import components.ComponentSpec;
import components.Container;
import components.RegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements RegistrarProcessor {

  // Creates the component through its own factory inside a trace section named after it.
  public static Object createTraced(String componentName, ComponentSpec component, Container container) {
    try {
      // TraceSection.end sits in the finally block, so the section closes even when the factory
      // throws.
      TraceSection.begin(componentName);
      return component.getFactory().create(container);
    } finally {
      TraceSection.end();
    }
  }

  @Override
  public List<ComponentSpec<?>> processRegistrar(ComponentRegistrar registrar) {
    List<ComponentSpec<?>> components = new ArrayList<>();
    for (ComponentSpec<?> component : registrar.getComponents()) {
      String componentName = component.getName();
      if (componentName != null) {
        // The loop variable is reassigned below, so the lambda needs this separate final copy.
        // Unnamed components pass through untraced.
        ComponentSpec<?> original = component;
        component = original.withFactory(
            (container) -> createTraced(componentName, original, container));
      }

      // Output keeps the registrar's order.
      components.add(component);
    }
    return components;
  }
}
