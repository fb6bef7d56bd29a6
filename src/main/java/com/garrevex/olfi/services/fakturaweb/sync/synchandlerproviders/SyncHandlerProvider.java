/*
 * Contract for a named source of sync handlers. Each provider can create handlers, exposes the
 * sets of providers linked before and after it, and supplies a check for pending changes.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;

import java.util.Set;

public interface SyncHandlerProvider {
    String getName();
    FWSyncerHandler createHandler();
    Set<SyncHandlerProvider> getUpstreamHandlers();
    Set<SyncHandlerProvider> getDownstreamHandlers();
    ChangesChecker getChangesChecker();
    interface ChangesChecker {
        /**
         * May throw any checked exception, so callers must catch or declare Exception.
         */
        boolean hasChanges() throws Exception ;
    }
}
