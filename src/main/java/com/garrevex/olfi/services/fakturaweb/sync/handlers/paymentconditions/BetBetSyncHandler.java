/*
 * Keeps the local "betalingsbet" table and the remote payment conditions in step, in the same
 * lazy-cache, pull and push pattern as the salary-code handler. Before each remote fetch it stamps
 * missing endretdato values and checks local rows with its own SQL lookup. A null remote version
 * counts as changed. An unmapped remote code whose digits name an existing local row is adopted
 * instead of inserted. Pull and push steps add counts to the receipt. Pushes keep keys and
 * versions through the id and version cachers.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.paymentconditions;

import com.garrevex.client.ConfigClient;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.config.PaymentConditionDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class BetBetSyncHandler  extends DefaultFWSyncer<betalingsbetObject,PaymentConditionDTO>
{
    private List<Long>                      externalChanged = null;
    private List<Long>                      externalNew = null;
    private List<PaymentConditionDTO>       allData     = null;
    public BetBetSyncHandler()
    {
        super( betalingsbetObject.class,"betalingsbet","betalingsbetid");
    }

    private void fixExternalData() throws SOAPException, Exception
    {
        // Stamps rows that have no endretdato before any remote data is fetched.
        fixDate();
        
        externalChanged=new ArrayList<>();
        externalNew=new ArrayList<>();
        
        ConfigClient cc= new ConfigClient( SyncConUtils.getConnection() );
        allData = cc.getAllPaymentConditions();
        for(PaymentConditionDTO dto : allData)
        {
            Long id = dto.getPaymentConditionId();
            Integer version = dto.getVersion();
            
            String intId = SyncUtils.getIntId(id,getTable() );
            if(intId!=null)
            {
                // The mapped local id must be numeric, or parseInt throws out of this method. The
                // getter then prints the error, and the lists keep only the entries added so far.
                boolean doLocalRecordExist = doExist(Integer.parseInt(intId));
                if( doLocalRecordExist )
                {
                    long syncVersion = SyncUtils.getSyncVersion(intId,getTable());
                    // A missing remote version, or one that differs from the stored version, marks
                    // the condition as changed.
                    if(version==null || syncVersion!=version)
                    {
                            externalChanged.add(id);
                    }
                }
                else //Er nytt i db
                {
                    externalNew.add(id);
                    continue;
                }
            }
            else // Er nytt i db
            {
                // If digits are obtained and a local row with that id exists, the remote condition
                // is bound to it with version 0 and listed as changed, so update pulls the remote
                // data into that row. Otherwise it is listed as new.
                intId = StringUtils.extractNumbers(intId);
                if(intId!=null && intId.length()!=0)
                {
                    if(doExist( Integer.parseInt(intId)))
                    {
                        SyncUtils.setSyncKeyPair(intId, id,getTable() );
                        SyncUtils.setSyncVersion(intId, 0,getTable());
                        externalChanged.add(id);
                        continue;
                    }
                }

                externalNew.add(id);
            }
        }
        
        System.out.println("Eksterne nye: "+externalNew.size() );
        System.out.println("Eksterne endret: "+externalChanged.size() );
    }

    @Override
    public List<Long> getRemotelyNewIds()
    {
        if(externalNew==null)
        {
            try 
            {
                fixExternalData();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return externalNew;
    }

    @Override
    public List<Long> getRemotelyChangedIds()
    {
        if(externalChanged==null)
        {
            try 
            {
                fixExternalData();    
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
      return externalChanged;  
    }

    @Override
    public PaymentConditionDTO getRemoteDataByKey(Long key)
    {
        if(allData==null)
        {
            try 
            {
                fixExternalData();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
        for(PaymentConditionDTO dto : allData)
        {
            if( Objects.equals(dto.getPaymentConditionId(),key) )
            {
                return dto;
            }
        }
        return null;
    }

    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt receipt) 
    {
        // This receipt is returned only when a push path throws.
        BatchReceipt batchReceipt=new BatchReceipt();

        if(update)
        {
            System.out.println("Internt endret: "+localNewData.size() );
        }
        else
        {
            System.out.println("Internt nye: "+localNewData.size() );
        }

        if(!update)
        {
            try 
            {
               return syncLocalyNew(localNewData,receipt);   
            }
            catch(Exception e)
            {
                batchReceipt.addGeneralException(e);
                return batchReceipt;
            }
        }
        else
        {
            try 
            {
                return syncLocalyChanged(localNewData,receipt);
            }
            catch(Exception e)
            {
                batchReceipt.addGeneralException(e);
                return batchReceipt;
            }
        }
    }

    /**
     * Maps the remote id to a local id, keeps only its digits and updates that row if it exists
     * with a dbkey, counting one Garrevex update. A missing row or any exception instead deletes
     * the mapping for that id, so the next fetch treats the remote condition as new. The method
     * always returns true.
     */
    @Override
    public boolean update(PaymentConditionDTO dto, SyncHandlerReceipt receipt) throws Exception 
    {
        DBService<betalingsbetObject> s = new DBService<>(getClazz() );
        
        String intId = SyncUtils.getIntId( dto.getPaymentConditionId(),getTable() );
        intId = StringUtils.extractNumbers(intId);
        
        // An empty id has its mapping deleted, and the lookup below still runs with the empty id.
        if(intId.length()==0)
        {
            SyncUtils.deleteByInternalID(intId,getTable());
        }
        
        try
        {
            betalingsbetObject objectbyId = s.getObjectbyId(intId);
            if(objectbyId!=null && objectbyId.getDbkey()!=null)
            {
                BetBetConverter.updateBetalingsbetObject(dto, objectbyId);
                s.lagre(objectbyId);

                SyncUtils.setSyncVersion(objectbyId, dto.getVersion() );
                receipt.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
            }
            else
            {
                SyncUtils.deleteByInternalID(intId, getTable());
            }
        }
        catch(Exception e)
        {
            SyncUtils.deleteByInternalID(intId, getTable());
        }
        return true;
    }

    /**
     * The converter picks the local id from the remote code. If a row with that id exists, the key
     * pair and version are bound first so that update can find it, and the row is then
     * overwritten. Otherwise the new row is saved, bound and counted as a Garrevex insert. For
     * example, code "14" with row 14 present ends in update on row 14.
     */
    @Override
    public void insert(PaymentConditionDTO foreginObject, SyncHandlerReceipt receipt) throws Exception 
    {
        DBService s = new DBService(getClazz() );
        
        PaymentConditionDTO extObject = foreginObject;
        if(extObject!=null)
        {
            betalingsbetObject betBet=new betalingsbetObject();
            BetBetConverter.updateBetalingsbetObject(extObject, betBet);
            
            int i= betBet.getBetalingsbetid();

            long ext_primaryKey=extObject.getPaymentConditionId();
            Integer version=extObject.getVersion();
            
            if(doExist( i ) )
            {
                SyncUtils.setSyncKeyPair(Integer.toString(i), ext_primaryKey,getTable() );
                SyncUtils.setSyncVersion(Integer.toString(i), version,getTable());
                update(extObject,receipt);
            }
            else
            {
                s.lagre(betBet);
                SyncUtils.setSyncKeyPair(betBet, ext_primaryKey );
                SyncUtils.setSyncVersion(betBet, version );
                receipt.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
            }
        }
    }

    @Override
    public void deleteRemote(PaymentConditionDTO foreginObject, SyncHandlerReceipt receipt) throws Exception
    {
        
    }

    @Override
    public void deleteLocal(String key) throws Exception 
    {
        
    }

    /**
     * Returns true when any row has this BETALINGSBETID. The query handle is closed in finally on
     * both paths.
     */
    private boolean doExist( int id ) 
    {
        jData data = new jData();
        try 
        {
            data.query( "SELECT 1 FROM betalingsbet WHERE BETALINGSBETID = " + id );
            if( !data.gotoFirst() )
            {
                return false;    
            }
            else
            {
                return true;
            }
        }
        finally 
        {
            data.close(); 
        }
    }

    /**
     * Unlike the salary-code handler, the match loop has no break. Each remote code whose code
     * equals the local id ignoring case rebinds the row, and the id is added to the not-modified
     * list once per match. Unmatched rows are created remotely, their new key and version 0 are
     * cached, and each is counted as a Fakturaweb insert.
     */
    private BatchReceipt syncLocalyNew( List<String> localNew, SyncHandlerReceipt receipt) throws Exception
    {
        BatchReceipt batch=new BatchReceipt();
        
        DBService<betalingsbetObject> s       = new DBService<>(getClazz() );
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection() );
                        boolean found;
                        for(String localId : localNew)
                        {
                            betalingsbetObject e = s.getObjectbyId(localId);

                            found=false;
                            for(PaymentConditionDTO sx : allData)
                            {
                                String code=sx.getPaymentConditionCode();
                                if(code!=null && code.equalsIgnoreCase(localId) )
                                {
                                    SyncUtils.setSyncKeyPair(e, sx.getPaymentConditionId() );
                                    SyncUtils.setSyncVersion(e, sx.getVersion() );
                                    found =true;

                                    batch.getNotModifiedList().add( localId );
                                }
                            }

                            if(!found)
                            {
                                PaymentConditionDTO dto = new PaymentConditionDTO();
                                BetBetConverter.updatePaymentConditionDTO(dto, e);

                                try
                                {
                                    long id = c.createPaymentCondition(dto);
                                    
                                    FakturawebSyncIdCacher.getInstance().setExternalKey(e, id);
                                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(e, 0);
                                    
                                    receipt.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
                                }
                                catch(Exception ex)
                                {
                                    batch.addExceptionOnElement(localId, ex);
                                }
                            }
                        }

        return batch;
    }
    
    /**
     * The external key comes from the id cacher and is matched against the cached conditions. The
     * conversion runs outside the per-element try. So if no cached condition matches, the
     * conversion on a null DTO throws out of this method and batchSend reports it as a general
     * exception for the whole batch.
     */
    private BatchReceipt syncLocalyChanged(List<String> localchange, SyncHandlerReceipt receipt) throws Exception
    {
        BatchReceipt batch=new BatchReceipt();
        DBService<betalingsbetObject> s = new DBService<>(getClazz() );
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection() );

                        for(String localId : localchange)
                        {
                            betalingsbetObject objectbyId = s.getObjectbyId(localId);
                            
                            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(objectbyId);
                            
                            PaymentConditionDTO dto=null;
                            
                            for(PaymentConditionDTO candidate:allData)
                            {
                                if( Objects.equals(candidate.getPaymentConditionId(), externalKey) )
                                {
                                    dto=candidate;break;
                                }
                            }

                            BetBetConverter.updatePaymentConditionDTO(dto, objectbyId);

                            try
                            {
                                boolean updated = c.updatePaymentCondition( dto);
                                if(updated)
                                {
                                    // Stores the fetched version plus one, so 5 becomes 6. The
                                    // next fetch treats the row as unchanged only if the service
                                    // then reports 6.
                                    int newVersion = dto.getVersion() + 1;
                                    SyncUtils.setSyncVersion(localId, newVersion,getTable() );
                                    
                                    receipt.modifyRecordCount( ReceiptType.updateInFakturaweb,1);
                                }
                                else
                                {
                                    batch.addErrorMessageOnElement(localId, "Kunne ikke oppdatere grunnet ukjent feil");
                                }
                            }
                            catch(Exception ex)
                            {
                                batch.addExceptionOnElement(localId, ex);
                            }
                        }
        return batch;
    }
    

    /**
     * Sets endretdato to the database's now() on every betalingsbet row where it is null. Runs on
     * each remote fetch, and the handle is closed in finally.
     */
    private void fixDate() 
    {
        jData data = new jData();
        try 
        {
            data.queryUpdateIntNoWarning(  "update betalingsbet set endretdato=now() where endretdato is null" );
        }
        finally 
        {
            data.close();
        }
    }
}
