/*
 * Keeps the local "lonnsart" table and the remote salary codes in step. fixExternalData fetches
 * every remote code once into allData and sorts each into the new or changed lists by comparing
 * stored key pairs and sync versions. The three remote getters load this cache lazily when their
 * field is null. batchSend pushes local new or changed rows through syncLocalyNew and
 * syncLocalyChanged. Both read allData, so a getter must have run on the same instance first.
 * insert and update pull remote codes into local rows, while both delete hooks do nothing.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.lonnsart;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.CreateSalaryCodeResponse;
import com.garrevex.web.client.config.SalaryCodeDTO;
import com.garrevex.web.client.config.UpdateSalaryCodeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class LonnsartSyncHandler extends DefaultFWSyncer<lonnsartObject,SalaryCodeDTO> 
{
    /**
     * These three caches are null until fixExternalData fills them. No shown code resets them, so
     * one instance reflects one remote fetch.
     */
    private List<Long>          externalChanged = null;
    private List<Long>          externalNew     = null;
    private List<SalaryCodeDTO> allData         = null;

    public LonnsartSyncHandler()
    {
        super(lonnsartObject.class, "lonnsart", "lonnsartid");
    }

    /**
     * Sorts each remote code by its stored mapping. A remote code with no local id, or one whose
     * mapped row is gone, counts as new. An existing row counts as changed when its stored version
     * differs from the remote one, so stored 3 against remote 4 is changed. Equal versions leave
     * the code in neither list.
     */
    private void fixExternalData() throws SOAPException, Exception
    {
        // Both lists are assigned before the remote call, so a failed fetch leaves them empty but
        // non-null. The getters then return them without retrying.
        externalChanged = new ArrayList<>();
        externalNew     = new ArrayList<>();
        
        ConfigClient cc= new ConfigClient( SyncConUtils.getConnection() );
        allData = cc.getAllSalaryCodes();
        
        for(SalaryCodeDTO dto : allData)
        {
            Long    id      = dto.getSalaryCodeId();
            Integer version = dto.getVersion();
            
            String intId = SyncUtils.getIntId(id,getTable() );
            if(intId!=null)
            {
                boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId,getTable());
                if( doLocalRecordExist )
                {
                    long syncVersion = SyncUtils.getSyncVersion(intId,getTable());
                    // The Integer version is unboxed and widened to long for this comparison.
                    if(syncVersion!=version)
                    {
                            externalChanged.add(id);
                    }
                    //else Er synkronisert
                }
                else // Er nytt i db
                {
                    externalNew.add(id);
                }
            }
            else // Er nytt i db
            {
                externalNew.add(id);
            }
        }
        
        System.out.println("Eksterne nye: "+externalNew.size() );
        System.out.println("Eksterne endret: "+externalChanged.size() );
    }

    @Override
    public List<Long> getRemotelyNewIds()
    {
        // Loads the cache on first use. A failure is only printed, and whatever the fields then
        // hold is returned.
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
    public SalaryCodeDTO getRemoteDataByKey(Long key)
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

            // Linear search of the cached codes by remote id. Returns null when no code matches.
            for(SalaryCodeDTO dto : allData)
            {
                if( Objects.equals(dto.getSalaryCodeId(),key) )
                {
                    return dto; 
                }
            }

        return null;
    }

    /**
     * The update flag chooses the push path. Any exception that escapes the per-element handling
     * is returned as a general exception on a fresh receipt.
     */
    @Override
    public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt receipt) 
    {
        if(update)
        {
            System.out.println("Internt endret: "+localNewData.size() );
        }
        else
        {
            System.out.println("Internt nye: "+localNewData.size() );
        }
        
        if(update==false)
        {
            try
            {
                return syncLocalyNew(localNewData, receipt);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                BatchReceipt batch=new BatchReceipt();

                batch.addGeneralException(e);
                
                return batch; 
            }
        }
        else
        {
            try 
            {
                return syncLocalyChanged(localNewData, receipt);
            } 
            catch (Exception e) 
            {
                BatchReceipt batch=new BatchReceipt();

                batch.addGeneralException(e);
                
                return batch; 
            }
        }  
    }

    /**
     * Finds the local id mapped to the remote key, overwrites that row from the DTO and saves it.
     * Only then does it record the remote version, so the next fetch sees the row as in sync.
     */
    @Override
    public boolean update(SalaryCodeDTO dto, SyncHandlerReceipt receipt) throws Exception 
    {
        DBService<lonnsartObject> s = new DBService<>(getClazz() );

        String intId = SyncUtils.getIntId( dto.getSalaryCodeId(),getTable() );
        lonnsartObject objectbyId = s.getObjectbyId(intId);

        LonnsartConverter.updateLonnsartObject(dto,objectbyId);
        
        s.lagre(objectbyId);
        SyncUtils.setSyncVersion(objectbyId, dto.getVersion() );

        return true;
    }

    /**
     * Uses the remote salary code itself as the local id. If a row with that id exists, the key
     * pair and version are bound first, because update finds the row through that mapping, and
     * then the row is overwritten. Otherwise a new row is built from the DTO, saved and then
     * bound.
     */
    @Override
    public void insert(SalaryCodeDTO foreginObject, SyncHandlerReceipt receipt) throws Exception 
    {
        DBService s = new DBService(getClazz() );

        SalaryCodeDTO extObject = foreginObject;
        if(extObject!=null)
        {
            // Sjekker om nøkkel finnes!
            String intid          = extObject.getSalaryCode();
            long ext_primaryKey = extObject.getSalaryCodeId();
            Integer version = extObject.getVersion();

            if(ExistUtils.doRecordExist(intid,getTable()))
            {
                SyncUtils.setSyncKeyPair(intid, ext_primaryKey,getTable() );
                SyncUtils.setSyncVersion(intid, version,getTable());
                update(extObject,receipt);
            }
            else
            {
                // Lager nytt lønnsart obj
                // Update
                lonnsartObject e = new lonnsartObject();
                LonnsartConverter.updateLonnsartObject(extObject,e);

                // Lagrer lokalt
                s.lagre(e);
                
                // Bind sync
                SyncUtils.setSyncKeyPair(e, ext_primaryKey);
                SyncUtils.setSyncVersion(e, version);
            }
        }
    }
    
    /**
     * For each local id, an existing remote code is either bound or a new remote code is created
     * for it. Failures are recorded against the element and the loop continues with the next id.
     */
    private BatchReceipt syncLocalyNew( List<String> localNew, SyncHandlerReceipt receipt) throws Exception
    {
        BatchReceipt batch=new BatchReceipt();
        
        DBService<lonnsartObject> s       = new DBService<>(getClazz() );
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection() );
        
        for(String localId : localNew)
        {
                            lonnsartObject e = s.getObjectbyId(localId);

                            // A remote code matching the local id case-insensitively is bound to
                            // the local row, and no new remote code is created for it.
                            boolean bound = false;
                            for(SalaryCodeDTO sx : allData)
                            {
                                String accountingCode=sx.getSalaryCode();
                                if(accountingCode!=null && accountingCode.equalsIgnoreCase(localId) )
                                {
                                    SyncUtils.setSyncKeyPair(e, sx.getSalaryCodeId() );
                                    SyncUtils.setSyncVersion(e, sx.getVersion() );

                                    batch.getNotModifiedList().add( localId );
                                    bound = true;
                                    break;
                                }
                            }
                            if(bound)
                            {
                                continue;
                            }

                            // Not yet on the remote side, so a new remote code is built from the
                            // local row.
                            SalaryCodeDTO dto = new SalaryCodeDTO();
                            LonnsartConverter.updateSalaryCodeDTO( dto,e);

                            try
                            {
                                CreateSalaryCodeResponse createSalaryCode = c.createSalaryCode(dto);

                                SyncUtils.setSyncKeyPair(e, createSalaryCode.getSalaryCodeId() );
                                // The stored version is 0 whatever version the service assigns.
                                // The next fetch marks this code as changed whenever the remote
                                // version differs from 0.
                                SyncUtils.setSyncVersion(e, 0 );
                            }
                            catch(Exception ex)
                            {
                                batch.addExceptionOnElement(localId, ex);
                            }
        }

        return batch;
    }
    
    /**
     * For each changed local row, the stored external id is looked up in the cached codes. The
     * matching DTO is overwritten from the row and sent as an update.
     */
    private BatchReceipt syncLocalyChanged(List<String> localchange, SyncHandlerReceipt receipt) throws Exception
    {
        BatchReceipt batch=new BatchReceipt();
        
        DBService<lonnsartObject> s       = new DBService<>(getClazz() );
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection() );

                        for(String localId : localchange)
                        {
                            lonnsartObject objectbyId = s.getObjectbyId(localId);
                            String extId=SyncUtils.getExtId(objectbyId);

                            SalaryCodeDTO dto=null;
                            try
                            {
                                // extId must be numeric; a row with no external id fails here and
                                // is recorded as an error on that element.
                                Long externalKey = Long.parseLong(extId);
                                for(SalaryCodeDTO candidate:allData)
                                {
                                    if( Objects.equals(candidate.getSalaryCodeId(), externalKey) )
                                    {
                                        dto=candidate;break;
                                    }
                                }

                                // If no cached DTO has this key, dto is null and the conversion throws
                                // inside the per-element try.
                                LonnsartConverter.updateSalaryCodeDTO(dto,objectbyId);

                                UpdateSalaryCodeResponse updateSalaryCode = c.updateSalaryCode(dto);
                                if(updateSalaryCode.isSuccess() )
                                {
                                    // Records the version the cached DTO carried when it was
                                    // fetched, not a value returned by the update.
                                    FakturawebSyncVersionCacher.getInstance().setSyncVersion(objectbyId,dto.getVersion() );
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
     * Remote deletions are not carried out. The call returns without effect.
     */
    @Override
    public void deleteRemote(SalaryCodeDTO foreginObject, SyncHandlerReceipt receipt) throws Exception 
    {
    }

    /**
     * Local deletions are not carried out. The call returns without effect.
     */
    @Override
    public void deleteLocal(String key) throws Exception 
    {
    }
}
