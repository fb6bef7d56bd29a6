/*
 * Callback CaseCache invokes after loadCases or addCase, with no details of the change.
 */
package com.garrevex.creno.data.cache;

public interface CacheListener {
  public void cacheChanged();
}
