package com.drateno.nohttp.db;

/**
 * A database row with an id.
 */
public interface BasicEntity {
    /**
     * The row's primary key, the same kind of id that replace returns.
     */
    long getId();
}
