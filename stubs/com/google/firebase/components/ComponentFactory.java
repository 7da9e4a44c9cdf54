// Stand-in for Firebase's component factory (Firebase is not served): makes a component from the
// container's other components.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
