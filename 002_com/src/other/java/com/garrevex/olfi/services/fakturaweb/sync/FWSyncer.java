/*
 * Runs a two-way sync for each handler in turn: locally new or changed ids are sent in batches
 * through batchSend, while remotely new or changed ids are fetched one at a time and then
 * inserted, updated or deleted locally. Every overload ends up in the varargs sync that takes a
 * SyncReceipt. That method appends each handler's name to the receipt's handler order and collects
 * the handler's errors in a SyncHandlerReceipt of its own. After each handler it calls
 * syncComplete, and mergeReceipts copies that handler receipt's exceptions and modified-record
 * counts into the shared receipt under the handler's name.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.util.maps.SetMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FWSyncer {

    /**
     * Creates a fresh receipt, fills it through the varargs overload and returns it.
     */
    static SyncReceipt sync(FWSyncerHandler... fwSyncerHandlers) {

        SyncReceipt retValue = new SyncReceipt();
        sync(retValue, fwSyncerHandlers);
        return retValue;

    }

    /**
     * Converts the list to an array of matching size and delegates, so handlers run in the list's
     * order.
     */
    static SyncReceipt sync(List<? extends FWSyncerHandler> fwSyncerHandlers) {

        return sync(fwSyncerHandlers.toArray(new FWSyncerHandler[fwSyncerHandlers.size()]));

    }

    static void sync(SyncReceipt receipt, List<? extends FWSyncerHandler> fwSyncerHandlers) {

        sync(receipt, fwSyncerHandlers.toArray(new FWSyncerHandler[fwSyncerHandlers.size()]));

    }

    /**
     * Prints 100000 and then false: after a=b both variables refer to the same Long object, so the
     * reference comparison with != finds them identical.
     */
    static void main(String[] args) {

        Long a = 100_000L;
        Long b = 100_000L;
        a=b;
        System.out.println(a);
        System.out.println(a != b);

    }

    /**
     * Handlers run in the given array order, and each name is appended to the receipt's handler
     * order. The finally block always calls syncComplete and merges that handler's receipt, even
     * when a handler is skipped early.
     */
    static void sync(SyncReceipt receipt, FWSyncerHandler... fwSyncerHandlers) {

        for (FWSyncerHandler syncer : fwSyncerHandlers) {

            // A new handler receipt for each handler keeps that handler's errors and counts apart
            // until the finally block merges them.
            SyncHandlerReceipt syncHandlerReceipt = new SyncHandlerReceipt();

            try {

                // The name is recorded before any data is fetched, so a handler that fails during
                // setup still appears in the order.
                receipt.getHandlerOrder().add(syncer.getName());

                //henter opplysninger fra klienten
                List<String> localyNew = null;
                List<String> localyChanged = null;
                List<Long> remotelyChanged = null;
                List<Long> remotelyNew = null;

                try {

                    // The local id lists are copied into new ArrayLists so that not-modified ids
                    // can be appended to localyChanged later; the remote lists are used as
                    // returned.
                    localyNew = new ArrayList<String>(syncer.getLocalyNewIds());
                    localyChanged = new ArrayList<String>(syncer.getLocalyChangedIds());

                    remotelyChanged = syncer.getRemotelyChangedIds();
                    remotelyNew = syncer.getRemotelyNewIds();

                } catch (Exception e) {

                    // This error goes to the handler receipt, which the finally block merges. The
                    // continue then moves on to the next handler in the array.
                    syncHandlerReceipt.addException(ReceiptType.unspecified, new Exception("Kunne ikke hente opp grunndata for sync, ingen sync blir fullført: " + e.getMessage(), e));
                    continue;

                }

                //hvor mange elementer bør være i hvert kall til fakturaweb?

                int positionOfFirstEntryOfBatchInList = 0;
                // A batch size below 1 means no limit: with Integer.MAX_VALUE, the Math.min below
                // yields the whole remaining list as one batch.
                int suggestedBatchsize = syncer.getSuggestedBatchSize();
                if (suggestedBatchsize < 1)
                    suggestedBatchsize = Integer.MAX_VALUE;

                System.out.println("batchSize = " + suggestedBatchsize);



                if (localyNew != null) {

                    // Sends locally new ids as inserts (update flag false) in consecutive
                    // sublists; with 7 ids and batch size 3, the calls cover positions 0-2, 3-5
                    // and 6.
                    while (localyNew.size() > positionOfFirstEntryOfBatchInList) {

                        int batchSize = Math.min(suggestedBatchsize, localyNew.size() - positionOfFirstEntryOfBatchInList);

                        try {

                            //sender en delliste til fakturaweb
                            BatchReceipt rec = syncer.batchSend(localyNew.subList(positionOfFirstEntryOfBatchInList, positionOfFirstEntryOfBatchInList + batchSize), false, syncHandlerReceipt);

                            // Ids reported as not modified are appended to localyChanged, so the
                            // update pass below sends them again with the update flag set.
                            List<String> notModifiedList = rec.getNotModifiedList();

                            //Dette er elementer som vi i utgangspunktet ville vurdert å insert, men der fikk vi beskjed om at det korresponderende localy-råkontaktet ikke var endret
                            localyChanged.addAll(rec.getNotModifiedList());

                            //legger feilene per element inn i kvitteringen
                            for (String importantInformation : rec.getExceptionThatOccuredOnElement().keySet()) {

                                // An element key can carry several messages, and each one becomes
                                // its own handler-receipt exception tagged as an insert in
                                // fakturaweb.
                                Set<String> exceptionsForElement = rec.getExceptionThatOccuredOnElement().get(importantInformation);
                                for (String exceptionForElement : exceptionsForElement)
                                    syncHandlerReceipt.addException(ReceiptType.insertInFakturaweb, importantInformation, exceptionForElement);

                            }

                            // Errors that are not tied to an element are added as plain errors of
                            // the same type.
                            for (String unspecifiedError : rec.getExceptionThatOccured())
                                syncHandlerReceipt.addError(ReceiptType.insertInFakturaweb, unspecifiedError);

                        } catch (Exception e) {
                            syncHandlerReceipt.addException(ReceiptType.insertInFakturaweb, e);
                        } finally {
                            // Advancing in finally means a failed batch is skipped rather than
                            // retried, and the loop still ends.
                            positionOfFirstEntryOfBatchInList += batchSize;
                        }

                    }

                }

                // Each remotely new id is fetched on its own. A null result is recorded as an
                // error instead of being inserted, and a failure in the fetch or the insert skips
                // only that id.
                if (remotelyNew != null) {

                    for (long idOfItemThatIsRemotelyNew : remotelyNew) {

                        try {

                            Object d = syncer.getRemoteDataByKey(idOfItemThatIsRemotelyNew);
                            if (d != null) {

                                try {

                                    syncer.insert(d, syncHandlerReceipt);

                                } catch (Exception e) {

                                    syncHandlerReceipt.addException(ReceiptType.insertInGarrevex, e);

                                }

                            } else {

                                syncHandlerReceipt.addException(ReceiptType.insertInGarrevex, new Exception("Objekt: " + idOfItemThatIsRemotelyNew + " er på listen over ny data, men vi finner det ikke så kunne ikke hente det inn i Garrevex"));

                            }

                        } catch (Exception e) {
                            //mer verbose error msg
                            syncHandlerReceipt.addException(ReceiptType.insertInGarrevex, new Exception("Feil under behanlding av objekt med id : " + idOfItemThatIsRemotelyNew + " i fakturaweb, objektet blir ikke lest inn i Garrevex: " + e.getMessage(), e));
                        }

                    }

                }

                //opdaterer med nyere data
                if (localyChanged != null && !localyChanged.isEmpty()) {

                    System.out.println("batchSize = " + suggestedBatchsize);

                    // Resets the batch cursor for the second batching pass, which sends with the
                    // update flag true.
                    positionOfFirstEntryOfBatchInList = 0;

                    while (localyChanged.size() > positionOfFirstEntryOfBatchInList) {

                        int batchSize = Math.min(suggestedBatchsize, localyChanged.size() - positionOfFirstEntryOfBatchInList);

                        try {

                            //sender en delliste til fakturaweb
                            BatchReceipt rec = syncer.batchSend(localyChanged.subList(positionOfFirstEntryOfBatchInList, positionOfFirstEntryOfBatchInList + batchSize), true, syncHandlerReceipt);

                            //legger feilene per element inn i kvitteringen
                            for (String importantInformation : rec.getExceptionThatOccuredOnElement().keySet()) {

                                Set<String> exceptionsForElement = rec.getExceptionThatOccuredOnElement().get(importantInformation);
                                for (String exceptionForElement : exceptionsForElement)
                                    syncHandlerReceipt.addException(ReceiptType.updateInFakturaweb, importantInformation, exceptionForElement);

                            }

                            for (String unspecifiedError : rec.getExceptionThatOccured())
                                syncHandlerReceipt.addError(ReceiptType.updateInFakturaweb, unspecifiedError);

                        } catch (Exception e) {
                            syncHandlerReceipt.addException(ReceiptType.updateInFakturaweb, e);
                        } finally {
                            positionOfFirstEntryOfBatchInList += batchSize;
                        }

                    }

                }

                //remote changes...
                if (remotelyChanged != null) {

                    // Unlike the earlier phases, errors here go straight into the shared receipt
                    // under the handler name, not into the handler receipt.
                    for (Long id : remotelyChanged) {

                        try {

                            Object d = syncer.getRemoteDataByKey(id);
                            if (d != null) {

                                boolean updated = false;
                                try {

                                    // A false result means the remote object is not wanted
                                    // locally, so deleteRemote is called for it below.
                                    updated = syncer.update(d, syncHandlerReceipt);

                                } catch (Exception e) {

                                    receipt.addError(syncer.getName(), ReceiptType.updateInGarrevex, e);
                                    // Skips the delete step for this id when update itself throws.
                                    continue;

                                }

                                try {

                                    if (!updated) {

                                        //sletter kontakter som vi ikke har lyst til å ha i Garrevex

                                        syncer.deleteRemote(d, syncHandlerReceipt);

                                    }

                                } catch (Exception e) {

                                    receipt.addError(syncer.getName(), ReceiptType.deleteInGarrevex, e);

                                }

                            } else {

                                receipt.addError(syncer.getName(), ReceiptType.updateInGarrevex, new Exception("Objekt: " + id + " er på listen over oppdatert data, men vi finner det ikke så kunne ikke hente det inn i Garrevex"));

                            }

                        } catch (Exception e) {

                            receipt.addError(syncer.getName(), ReceiptType.updateInGarrevex, e);

                        }

                    }

                }

            } finally {

                // This runs even after a continue or an exception, so every handler that started
                // gets syncComplete and has its results merged. syncComplete runs first so that
                // anything it adds to the handler receipt is merged as well.
                syncer.syncComplete(syncHandlerReceipt);
                mergeReceipts(receipt, syncer, syncHandlerReceipt);

            }

        }

    }

    /**
     * Each exception message is copied as an error under the handler name and its receipt type;
     * each modified-record count is passed to setCount for the same name and type.
     */
    private static void mergeReceipts(SyncReceipt receipt, FWSyncerHandler<?> syncer, SyncHandlerReceipt syncHandlerReceipt) {
        SetMap<ReceiptType, String> exceptions = syncHandlerReceipt.getExceptions();
        for (ReceiptType type : exceptions.keySet()) {
            for (String exMessage : exceptions.get(type)) {
                receipt.addError(syncer.getName(), type, exMessage);
            }
        }
        Map<ReceiptType, Integer> recordsModified = syncHandlerReceipt.getRecordsModified();
        for (ReceiptType type : recordsModified.keySet()) {
            receipt.setCount(syncer.getName(), type, recordsModified.get(type));
        }
    }

}
