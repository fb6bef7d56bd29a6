/*
 * Base for syncers that push one GarrevexModel table to Smartdok. getSyncList selects the rows
 * changed since the last successful sync for this syncer class. send resolves each row's remote id
 * from the stored external key or from a remote search, then updates or creates the row remotely,
 * and saves the run's start time after the last row. An optional throttler pads each row, and the
 * remote search on its own, to a minimum duration. Subclasses provide the SOAP create, update and
 * search calls and an extra SQL filter.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import no.smartdok.ReturnObjectAPI;

public abstract class AbstractSmartdokSyncer<T extends GarrevexModel> implements  SmartdokSyncer<T>{
    private final Class<T> clazz;
    /**
     * Table name derived once from the entity class; it is used to build the SQL in getSyncList
     * and is visible to subclasses in the same package.
     */
    final String tableFromClass;
    private final String loginId;
    private final String name;
    

    public AbstractSmartdokSyncer(Class<T> clazz, String loginId, String name) {
        this.clazz = clazz;
        this.tableFromClass = EntityService.getTableFromClass(clazz);
        
        this.loginId = loginId;
        this.name = name;
    }

    public abstract ReturnObjectAPI newEntity(String loginId, T po) throws SyncException;

    public abstract ReturnObjectAPI updateEntity(String loginId, T po, String ekey) throws SyncException;

    public abstract String getRemoteEntityIdByPrimaryKey(String loginId, T pu);
    
    /**
     * Extra SQL condition joined with "and" in front of the change-date filter; null or empty adds
     * nothing.
     */
    public abstract String getCustomWhere();
    
    @Override
    public int send() throws SyncException {
        boolean useThrottler = false;
        // Minimum time in milliseconds that each throttled step must take.
        long minRuntimeProcesess = 130;
        try {
            // If reading the option throws, the throttler stays off and the sync runs unthrottled.
            useThrottler = SmartdokWSOptionsPage.isSmartdokThrottler();
        } catch (Exception ex) {
        }
        
        int modifiedRecords = 0;
        Date syncStart = new Date();
        // A SyncException from the create or update calls leaves the loop before the sync time is
        // saved, so the next run again starts from the previous sync time.
        for (T po : getSyncList()) {
            long startTime = System.currentTimeMillis();
            
            String externalKey = SmartdokWSHelper.getExternalKey(this.getClass(), po.getDbkey());
            
            if (externalKey != null) {
                // vi vet hvilken ser uten søk!

                ReturnObjectAPI returnValue = updateEntity(loginId, po, externalKey);

                SmartdokWSHelper.handleResult(po, returnValue);
            } else {
                  System.err.println("vi vet ikke ekstern nøkkel");
                
                
                // The search is timed on its own so that, with the throttler on, it is padded to
                // the minimum before the create or update call follows.
                long startTimeEntityExists = System.currentTimeMillis();
                // now we need to check if the remote server has the custumer
                String entityExists = getRemoteEntityIdByPrimaryKey(loginId, po);

                try {
                    //Smartdok rutin
                    if (useThrottler)
                    { long endTime = System.currentTimeMillis();
                    long usedTime = endTime - startTimeEntityExists;

                    // Example: a search that took 40 ms leads to a 90 ms sleep; one that took 150
                    // ms sleeps not at all and only logs.
                    if (usedTime < minRuntimeProcesess) {
                        long waitingTime = minRuntimeProcesess - usedTime;
                        System.err.println("Venter på entityExists waitingTime: "+waitingTime+"ms");
                        Thread.sleep(waitingTime);

                    } else {
                        System.out.println(this.getClass().getName()+"- Smartdok entityExists ok UsedTime: "+usedTime+" ms.");
                    } }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                
                if (entityExists != null) {
                     System.out.println("den finnes der ute");
                    //The customer exists there!
                    SmartdokWSHelper.setExternalKey(this.getClass(), po.getDbkey(), entityExists);

                    ReturnObjectAPI returnValue = updateEntity(loginId, po, entityExists);

                    SmartdokWSHelper.handleResult(po, returnValue);
                } else {
                      System.out.println("den finnes ikke der ute");
                    ReturnObjectAPI returnValue = newEntity(loginId, po);

                    String handleResult = SmartdokWSHelper.handleResult(po, returnValue);

                    // The string returned by handleResult is recorded as the new entity's external
                    // key.
                    SmartdokWSHelper.setExternalKey(this.getClass(), po.getDbkey(), handleResult);
                }
            }
            modifiedRecords++;
            
            try {
                
                //Smartdok throttle
                if (useThrottler) 
                {
                // This second wait measures the whole row from startTime, including the search and
                // any earlier sleep. So a row that already passed 130 ms is not padded again,
                // while a row finished in 100 ms sleeps 30 ms.
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;

                if (usedTime < minRuntimeProcesess) {
                    long waitingTime = minRuntimeProcesess - usedTime;
                    System.err.println("Venter på handleResult waitingTime: "+waitingTime+"ms");
                    Thread.sleep(waitingTime);

                } else {
                    System.out.println(this.getClass().getName()+"- Smartdok prosess ok UsedTime: "+usedTime+" ms.");
                }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
 

        }

        SmartdokWSHelper.setLastSuccessFullSync(this.getClass(), syncStart);
        return modifiedRecords;
    }

    @Override
    public List<T> getSyncList() {
        
        String customWhere = getCustomWhere();
        // Rows without a change date get a fixed one so they are included in the sync
        try (jData sql = new jData()) {
            // Runs in its own jData, which try-with-resources closes; an SQLException is only
            // logged, and the select below still runs.
            sql.updatePreparedStatment("update "+tableFromClass+" set "+tableFromClass+".ENDRETDATO = '2016-05-18 12:00:41.0' where "+tableFromClass+".endretDato is null");
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        // Example: for the addition syncer this gives lonnsart.ENHET = '7' and
        // (lonnsart.endretDato > 'X'), where X is the text that getLastSuccessFullSync returns for
        // the class. With a null or empty custom condition, only the bracketed date test remains.
        String where =  ((customWhere != null && !customWhere.isEmpty() )? customWhere+" and " : "")+ "(" + tableFromClass + ".endretDato > '" + SmartdokWSHelper.getLastSuccessFullSync(this.getClass()) + "')";

        return EntityService.getAll(clazz, where);
    }

    @Override
    public String getName() {
        return name;
    }
    
    
/**
 * Standalone loop that prints a simulated rate limit over 10,000 iterations: whenever the counter
 * reaches 500 it sleeps 10,000 ms and resets the counter; otherwise it only prints the task.
 */
public static void main(String[] args) {

        int tasks = 10_000;
        int maxRate = 500;
        long throttle = 10_000;

        long startTime = System.currentTimeMillis();
        long nextAvaialbleTime = startTime+throttle;
        
        int counter = 0;
        for(int i=0;i<tasks;i++) {
            counter ++;
                    
                  System.out.println("counter = "+counter+" "+System.currentTimeMillis()+"  "+nextAvaialbleTime);
                // startTime is always set just before nextAvaialbleTime is set to it plus
                // throttle, so the first test never holds and only the counter triggers a wait.
                if (startTime > nextAvaialbleTime || counter >= maxRate) {
                    System.out.println("#####YYYYYYYYYYYYYY");

                    // If the window has run out, it is restarted from now; in either case the
                    // sleep below follows.
                    if (System.currentTimeMillis() >= nextAvaialbleTime || counter > maxRate)
                    {
                        counter = 0;
                        startTime = System.currentTimeMillis();
                        nextAvaialbleTime = startTime+throttle;

                        System.out.println("XXXXXXXXXXXXXXXX"+counter+"     --Z> "+nextAvaialbleTime);
                        System.out.println("XXXXXXXXXXXXXXXX"+counter+"     --Z> "+startTime);
                    }

                      try {
                          System.out.println("XXXX max achived Venter i "+throttle+" ms");
                          Thread.sleep(throttle);
                          System.out.println(i+" running task "+counter);
                          counter = 0;
                      } catch (InterruptedException ex) {
                          java.util.logging.Logger.getLogger(AbstractSmartdokSyncer.class.getName()).log(Level.SEVERE, null, ex);
                      }
                } 
                 else {
                       System.out.println("#####VANLIG");
                     System.out.println(i+" running task "+counter);
                 }


        }
    }
}
