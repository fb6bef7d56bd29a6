/*
 * Base for named sync handler providers, each holding two ordered sets of related providers,
 * upstream and downstream. Identity rests on the name plus the concrete class, so each set ignores
 * a provider added twice. Subclasses supply createHandler and may override getChangesChecker,
 * which returns null here.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class AbstractSyncHandlerProvider implements SyncHandlerProvider {

    private final String name;
    /**
     * LinkedHashSet keeps the order in which providers were passed and skips duplicates as judged
     * by equals.
     */
    private final Set<SyncHandlerProvider> upstream = new LinkedHashSet<>();
    private final Set<SyncHandlerProvider> downstream = new LinkedHashSet<>();

    public AbstractSyncHandlerProvider(String name) {
        // The cast selects the varargs constructor with a null array, which leaves upstream empty.
        this(name, (SyncHandlerProvider[]) null);
    }
    
    public AbstractSyncHandlerProvider(String name, SyncHandlerProvider ... upstreamJobs) {
        this.name = name;

        if (upstreamJobs != null && upstreamJobs.length > 0) {
            upstream.addAll(Arrays.asList(upstreamJobs));
        }
    }

    public AbstractSyncHandlerProvider(String name, List<SyncHandlerProvider> upstreamJobs, List<SyncHandlerProvider> downstream) {
        this.name = name;

        if (upstreamJobs != null) {
            upstream.addAll(upstreamJobs);
        }

        if (downstream != null) {
            this.downstream.addAll(downstream);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Uses only the name, which agrees with equals: the result is 185 plus the name's hash, or
        // 185 for a null name.
        hash = 37 * hash + Objects.hashCode(this.name);
        return hash;
    }

    @Override
    public Set<SyncHandlerProvider> getUpstreamHandlers() {
        // Returns the live set, so changes made by callers alter this provider's upstream.
        return upstream;
    }

    @Override
    public Set<SyncHandlerProvider> getDownstreamHandlers() {
        return downstream;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so providers of different subclasses are never equal, even with
        // the same name.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbstractSyncHandlerProvider other = (AbstractSyncHandlerProvider) obj;
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public ChangesChecker getChangesChecker() {
        return null;
    }
}
