package com.drateno.nohttp.tools;

/**
 * Cache of entries by key.
 */
public interface CacheStore<T> {

    /**
     * The entry for the key, or null.
     */
    T get(String key);

    /**
     * Stores the entry under the key and returns it.
     */
    T replace(String key, T entry);
}
