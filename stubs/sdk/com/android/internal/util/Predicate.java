/*
 * Stand-in for the hidden platform interface com.android.internal.util.Predicate, which newer
 * Android releases (and the android-all jar the app runs on here) no longer carry. Fresco 1.5.0
 * still uses it in its image pipeline and memory caches (one predicate to pick cache entries), so
 * Fresco.initialize fails with NoClassDefFoundError without it.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
