/*
 * Stand-in for Firebase's component registry types (firebase-components, not served by any
 * registry here): a component is its provided type, its dependencies and its factory, or a fixed
 * value contributed to a set. Only the members the app calls.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class Component<T> {
    private final Class<T> type;
    private final List<Dependency> dependencies;
    private final ComponentFactory<T> factory;

    private Component(Class<T> type, List<Dependency> dependencies, ComponentFactory<T> factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public static <T> Component<T> intoSet(final T value, Class<T> type) {
        return new Component<>(type, new ArrayList<Dependency>(), container -> value);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) throw new IllegalStateException("Missing required property: factory.");
            return new Component<>(type, dependencies, factory);
        }
    }
}
