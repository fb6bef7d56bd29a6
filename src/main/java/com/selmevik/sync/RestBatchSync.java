/*
 * Exposes a read-write send-all-changed flag for a REST batch syncer.
 */
package com.selmevik.sync;

public interface RestBatchSync {
    void setSendAllChanged(boolean sendAllChanged);

    boolean isSendAllChanged();
}
