/*
 * Cache store backed by CacheDatabase, with one lock around each lookup and write so that calls
 * from different threads run one at a time. When enabled is false, get returns null and replace
 * returns the entry without storing it.
 */
package com.drateno.nohttp.cache;

import android.content.Context;

import com.drateno.nohttp.db.BaseDatabase;
import com.drateno.nohttp.db.Where;
import com.drateno.nohttp.tools.CacheStore;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CacheManager implements CacheStore<CacheEntry> {

    private Lock lock = new ReentrantLock();

    private boolean enabled = true;
    private BaseDatabase<CacheEntry> database;

    public CacheManager(Context context) {
        this.database = new CacheDatabase(context);
    }

    @Override
    public CacheEntry get(String key) {
        this.lock.lock();
        try {
            if (!enabled) return null;
            Where where = new Where("key", Where.Options.EQUAL, key);
            // Takes the first matching row when several share a key; an empty result means a cache
            // miss.
            List<CacheEntry> entities = database.get(where.get(), null, null, null);
            if (entities.size() > 0) {
                return entities.get(0);
            } else {
                return null;
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public CacheEntry replace(String key, CacheEntry cacheEntry) {
        this.lock.lock();
        try {
            if (!enabled) return cacheEntry;
            // Overwrites any key already on the entry so the stored row matches the key used to
            // look it up.
            cacheEntry.setKey(key);
            database.replace(cacheEntry);
        } finally {
            this.lock.unlock();
        }
        return cacheEntry;
    }
}
