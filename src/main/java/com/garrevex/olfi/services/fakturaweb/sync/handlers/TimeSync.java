/*
 * Registers the hour fetch as a sync handler: batchSend runs SyncTimer.getAllUnSyncedHours, and
 * every other method returns an empty list, null, true or nothing at all. The arguments given to
 * batchSend are not read, so the placeholder id only has to exist, not name a record.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.olfi.services.fakturaweb.SyncTimer;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches the hours registered in the portal that are not yet stored locally (see SyncTimer).
 */
public class TimeSync implements FWSyncerHandler {

    @Override
    public String getName() {
        return "Timer";
    }

    @Override
    public List getLocalyNewIds() throws Exception {
        // A single placeholder id makes the framework call batchSend once, which does the whole
        // run.
        return Arrays.asList("1");
    }

    @Override
    public List getLocalyChangedIds() throws Exception {
        // No changed, remotely new or remotely changed ids are ever reported; each of these three
        // methods returns a new empty list on every call.
        return new ArrayList<>();
    }

    @Override
    public List getRemotelyNewIds() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List getRemotelyChangedIds() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public Object getRemoteDataByKey(Long key) throws Exception {
        return null;
    }

    @Override
    public BatchReceipt batchSend(List ids, boolean update, SyncHandlerReceipt r) throws Exception {
        // The fetch is one call however many ids arrive, and any exception it throws propagates to
        // the caller of batchSend.
        SyncTimer.getAllUnSyncedHours();
        return new BatchReceipt();
    }

    @Override
    public boolean update(Object foreginObject, SyncHandlerReceipt r) throws Exception {
        return true;
    }

    @Override
    public void insert(Object foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteRemote(Object foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String key) throws Exception {
    }

    @Override
    public void syncComplete(SyncHandlerReceipt r) {
    }

    @Override
    public int getSuggestedBatchSize() {
        return 1;
    }
}
