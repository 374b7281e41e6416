package com.valrivel.lib_base.base;

/**
 * Marker for the data repositories of the modules.
 */
public interface BaseRepository {
}
