/*
 * Fits the payment run into the sync framework as a handler without real ids. The only new id is a
 * placeholder, every other id list is empty, and batchSend ignores its arguments and calls
 * SyncPayments.syncPayments. insert, delete and syncComplete do nothing and update returns true,
 * so all the work happens in that one call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.olfi.services.fakturaweb.SyncPayments;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers the payments of the portal's unpaid invoices on the local customer postings (see SyncPayments).
 */
public class PaymentsSync implements FWSyncerHandler {

    @Override
    public String getName() {
        return "Betalinger";
    }

    @Override
    public List getLocalyNewIds() throws Exception {
        // A single placeholder id makes the framework call batchSend once, which does the whole
        // run.
        return Arrays.asList("1");
    }

    @Override
    public List getLocalyChangedIds() throws Exception {
        // Returns empty mutable lists; no other work is offered to the framework.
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
        // The ids and the update flag are ignored. An exception from the payment run is not caught
        // here, so it propagates.
        SyncPayments.syncPayments();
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
        // One id and a batch size of 1 give a single batch.
        return 1;
    }
}
