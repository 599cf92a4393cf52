/*
 * Declares the playback-cache service, whose one call halts background caching.
 */
package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Background caching of playbacks. */
public interface IPlaybackCacheServie extends AbsServiceProvider {

    void stopCache();
}
