// Stand-in for Firebase's component container (Firebase is not served): the components registered
// under a type.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> Set<T> setOf(Qualified<T> type);
}
