/*
 * Runs a sync pass over handlers in order, each with its own SyncHandlerReceipt that is merged
 * into the shared SyncReceipt. For each handler it first fetches four id lists, then sends local
 * new records in batches, pulls remote new ones, sends local changes in batches, and finally pulls
 * remote changes. Failures are caught per step or per record and recorded rather than stopping the
 * pass. syncComplete and the merge run for every handler whatever happened.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.util.maps.SetMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FWSyncer {

  static SyncReceipt sync( FWSyncerHandler... handlers ){
    SyncReceipt receipt = new SyncReceipt();
    sync( receipt, handlers );
    return receipt;
  }

  static SyncReceipt sync( List<? extends FWSyncerHandler> handlers ){
    return sync( handlers.toArray( new FWSyncerHandler[handlers.size()]  ));
  }

  static void sync(SyncReceipt receipt, List<? extends FWSyncerHandler> handlers){
    sync( receipt, handlers.toArray(new FWSyncerHandler[handlers.size()]) );
  }


  static void main( String[] args ){
    Long l = 100000L;
    Long l2 = 100000L;

    System.out.println(l = l2);
    System.out.println(false);
  }


  static void sync( SyncReceipt receipt,  FWSyncerHandler... handlers ){
    for( FWSyncerHandler handler : handlers ){
      SyncHandlerReceipt syncHandlerReceipt = new SyncHandlerReceipt();
      try{
        // Records the name first so the receipt keeps the run order even for handlers that fail
        // later.
        receipt.getHandlerOrder().add( handler.getName() );

        List<String> localyNew = null;
        List<String> localyChanged = null;
        List<Long> remotelyChanged = null;
        List<Long> remotelyNew = null;

        try{
          // The local lists are copied so that appending to localyChanged below does not touch the
          // list the handler returned.
          localyNew = new ArrayList<String>( handler.getLocalyNewIds() );
          localyChanged = new ArrayList<String>( handler.getLocalyChangedIds() );
          remotelyChanged = handler.getRemotelyChangedIds();
          remotelyNew = handler.getRemotelyNewIds();
        }
        catch( Exception e ){
          syncHandlerReceipt.addException(ReceiptType.unspecified, new Exception( "Kunne ikke hente opp grunndata for sync, ingen sync blir fullført: " + e.getMessage(), e ));
          // This continue moves on to the next handler. The finally still completes and merges
          // this handler.
          continue;
        }


        int read = 0;
        int batchSize = handler.getSuggestedBatchSize();
        // Zero or a negative suggestion means no limit, so each list is sent as one batch.
        if (batchSize < 1) {
          batchSize = Integer.MAX_VALUE;
        }
        if( localyNew != null ){
          while (localyNew.size() > read) {
            // For example, 250 new ids with a batch size of 100 give batches of 100, 100 and 50.
            int thisBatchSize = Math.min(batchSize, localyNew.size() - read);
            try {
              BatchReceipt batchSend = handler.batchSend(localyNew.subList(read,
                  read + thisBatchSize), false, syncHandlerReceipt);
              if (batchSend != null) {
                //We add all not modified to local changed list, so they will be pulled across
                batchSend.getNotModifiedList();
                // Because this runs before the local changes pass, the appended ids are sent in
                // that pass with the update flag set.
                localyChanged.addAll( batchSend.getNotModifiedList() );
                for (String s : batchSend.getExceptionThatOccuredOnElement().keySet()) {
                  Set<String> ex = batchSend.getExceptionThatOccuredOnElement().get(s);
                  for (String e : ex) {
                    syncHandlerReceipt.addException(ReceiptType.insertInFakturaweb, s, e);
                  }
                }
                for (String e : batchSend.getExceptionThatOccured()) {
                  syncHandlerReceipt.addError(ReceiptType.insertInFakturaweb, e);
                }
              }
            } catch (Exception e) {
              syncHandlerReceipt.addException(ReceiptType.insertInFakturaweb, e);
            } finally {
              // Advancing in finally means a failing batch is skipped and not retried over and
              // over.
              read = read + thisBatchSize;
            }
          }


        }

        if( remotelyNew != null ){
          // Each remote new id is fetched and inserted on its own, so one failing record does not
          // stop the others.
          for (long l : remotelyNew) {
            try {
              Object d = handler.getRemoteDataByKey(l);
              if( d != null ){
                try{
                  handler.insert(d, syncHandlerReceipt);
                }
                catch ( Exception ex ){
                  syncHandlerReceipt.addException(ReceiptType.insertInGarrevex, ex);
                }

              }
              else{
                syncHandlerReceipt.addException(ReceiptType.insertInGarrevex, new Exception( "Objekt: " + l + " er på listen over ny data, men vi finner det ikke så kunne ikke hente det inn i Garrevex"));
              }
            } catch (Exception e) {
              syncHandlerReceipt.addException(ReceiptType.insertInGarrevex, new Exception( "Feil under behanlding av objekt med id : " + l + " i fakturaweb, objektet blir ikke lest inn i Garrevex: " + e.getMessage(), e));
            }
          }
        }


        if( localyChanged != null && !localyChanged.isEmpty() ){

          read = 0;
          while (localyChanged.size() > read) {
            int thisBatchSize = Math.min(batchSize, localyChanged.size() - read);

            try {
              // The second argument is true here and false in the new-record pass, which tells
              // batchSend that these records are updates.
              BatchReceipt batchSend = handler.batchSend(localyChanged.subList(read,
                  read + thisBatchSize), true, syncHandlerReceipt);
              for (String s : batchSend.getExceptionThatOccuredOnElement().keySet()) {
                Set<String> ex = batchSend.getExceptionThatOccuredOnElement().get(s);
                for (String e : ex) {
                  syncHandlerReceipt.addException(ReceiptType.updateInFakturaweb, s, e);
                }
              }
              for (String e : batchSend.getExceptionThatOccured()) {
                syncHandlerReceipt.addError(ReceiptType.updateInFakturaweb, e);
              }
            } catch (Exception ex) {
              syncHandlerReceipt.addException(ReceiptType.updateInFakturaweb, ex);
            } finally {
              read = read + thisBatchSize;
            }
          }
        }


        if( remotelyChanged != null ){

          for (Long l : remotelyChanged) {
            try {
              Object d = handler.getRemoteDataByKey(l);
              if (d != null) {

                boolean update = false;
                try {
                  update = handler.update(d, syncHandlerReceipt);
                } catch (Exception ex) {
                  syncHandlerReceipt.addException(ReceiptType.updateInGarrevex, ex);
                  // An update exception skips the delete step for this record.
                  continue;
                }
                // When update returns false, the remote object is passed to deleteRemote; errors
                // from that go straight into the shared receipt rather than the handler receipt.
                if (!update) {
                  try {
                    handler.deleteRemote(d, syncHandlerReceipt);
                  } catch (Exception e) {
                    receipt.addError(handler.getName(), ReceiptType.deleteInGarrevex, e);
                  }
                }

              } else {
                syncHandlerReceipt.addException(ReceiptType.updateInGarrevex, new Exception("Objekt: " + l + " er på listen over oppdatert data, men vi finner det ikke så kunne ikke hente det inn i Garrevex"));
              }
            } catch (Exception ex) {
              syncHandlerReceipt.addException(ReceiptType.updateInGarrevex, ex);
            }
          }
        }
      }
      finally{
        // syncComplete runs before the merge, so anything it adds to the handler receipt reaches
        // the shared receipt.
        handler.syncComplete(syncHandlerReceipt);
        mergeReceipts(receipt, handler, syncHandlerReceipt);
      }
    }



  }

  /**
   * Copies every message for each receipt type into the shared receipt under the handler's name,
   * and sets the record count for each type rather than adding to it.
   */
  private static void mergeReceipts(
      SyncReceipt receipt, FWSyncerHandler handler,
      SyncHandlerReceipt syncHandlerReceipt) {
    SetMap<ReceiptType, String> exceptions = syncHandlerReceipt.getExceptions();
    for( ReceiptType t : exceptions.keySet() ){
      for( String s : exceptions.get(t) ){
        receipt.addError(handler.getName(), t, s);
      }
    }
    Map<ReceiptType, Integer> recordsModified = syncHandlerReceipt.getRecordsModified();
    for( ReceiptType t : recordsModified.keySet() ){
      receipt.setCount(handler.getName(), t, recordsModified.get(t));
    }
  }


}
