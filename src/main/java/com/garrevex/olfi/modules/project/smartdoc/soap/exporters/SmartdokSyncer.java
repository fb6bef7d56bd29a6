/*
 * Declares what each SmartDok syncer offers: a name, a send step returning an int, and its sync
 * list.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;

import java.util.List;

public interface SmartdokSyncer<T> {
    
    public String getName();
    
    public int send() throws SyncException;
    
    public List<T> getSyncList();
}
