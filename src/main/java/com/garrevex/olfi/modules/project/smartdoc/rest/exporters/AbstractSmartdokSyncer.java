/*
 * Syncs changed rows of one table to the remote service. getSyncList first fills null change
 * dates, then selects rows of clazz whose endretDato is later than this class's last successful
 * sync, optionally narrowed by getCustomWhere. send then updates each row by its stored key, or
 * looks the row up remotely and updates or creates it, storing the key either way. An optional
 * throttler pads each lookup and each row to at least 130 ms. The timestamps are advanced only
 * after the whole list succeeds. main is a standalone loop that never touches the syncer.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Syncs records of one GarrevexModel table; the external key is stored per syncer class and the
 * record's dbkey.
 */
public abstract class AbstractSmartdokSyncer<T extends GarrevexModel> implements SmartdokSyncer<T> {

    private final Class<T> clazz;
    /**
     * Table name derived once from clazz; it is spliced into the SQL text built in getSyncList.
     */
    final String tableFromClass;
    private final ApiClient apiClient;
    private final String name;

    public AbstractSmartdokSyncer(Class<T> clazz, ApiClient apiClient, String name) {
        this.clazz = clazz;
        this.tableFromClass = EntityService.getTableFromClass(clazz);
        this.apiClient = apiClient;
        this.name = name;

    }

    public abstract ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, T data) throws SyncV2Exception;

    public abstract ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient,T data, String externalKey) throws SyncV2Exception;

    public abstract String getRemoteEntityIdByPrimaryKey(ApiClient apiClient,T t) throws SyncV2Exception;

    public abstract String getCustomWhere();

    @Override
    public int send() throws SyncV2Exception {
        // Throttling is off unless the option reads true; the floor is 130 ms per measured step.
        boolean useThrottler=false;
        long minRuntimeProcesess=130;
        // A failure while reading the option is swallowed, which leaves throttling off.
        try{
            useThrottler=SmartdokWSOptionsPage.isSmartdokThrottler();
        }catch(Exception e){
            
        }
        
        int modifiedRecords = 0;
        // Taken before the records are selected, so changes made during the run are picked up next time.
        Date syncStart = new Date();
        for (T t : getSyncList()) {
            long startTime=System.currentTimeMillis();
            // Keyed by the concrete subclass and the row's dbkey, so two syncers over the same
            // table keep separate keys.
            String externalKey = SmartdokAPIHelper.getExternalKey(this.getClass(), t.getDbkey());

            if (externalKey != null) {
                ApiResponse<SmartDokAPICoreCoreSaveError> returnValue = updateEntity(apiClient,t, externalKey);
                SmartdokAPIHelper.handleResult(t, returnValue);

            } else { // find by value?
                System.err.println("vi vet ikke ekstern nøkkel");
                // This timer covers only the lookup call. Example: a lookup that takes 40 ms
                // sleeps 90 ms; one that takes 150 ms only logs.
                long startTimeEntityExists=System.currentTimeMillis();
                String entityExists = getRemoteEntityIdByPrimaryKey(apiClient,t);
                // A failed or interrupted sleep is printed and the row still proceeds.
                try{
                if(useThrottler){
                    long endTime=System.currentTimeMillis();
                    long usedTime=endTime-startTimeEntityExists;
                    if(usedTime<minRuntimeProcesess){
                        long waitingTime = minRuntimeProcesess-usedTime;
                        System.err.println("Venter på entityExists waitingTime: "+waitingTime+"ms");
                        Thread.sleep(waitingTime);
                    }else{
                        System.out.println(getClass().getName()+"- Smartdok entityExists ok UsedTime: "+usedTime+" ms.");
                    }
                }
                }catch(Exception ex){
                    ex.printStackTrace();
                }

                if (entityExists != null) {
                    System.out.println(t.getTable() +" finnes der ute -->"+ entityExists);
                    // Stored before the update, so the next run skips the lookup even if this
                    // update throws.
                    SmartdokAPIHelper.setExternalKey(this.getClass(), t.getDbkey(), entityExists);
                    ApiResponse<SmartDokAPICoreCoreSaveError> returnValue = updateEntity(apiClient, t, entityExists);
                    SmartdokAPIHelper.handleResult(t, returnValue);

                } else {
                    System.out.println(t.getTable() +" den finnes ikke der ute id : "+t.getDbkey());
                    ApiResponse<SmartDokAPICoreCoreSaveError> returnValue = newEntity(apiClient, t);
                    String handleResult = SmartdokAPIHelper.handleResult(t, returnValue);
                    // The string handleResult returns is recorded as this row's remote id.
                    SmartdokAPIHelper.setExternalKey(this.getClass(), t.getDbkey(), handleResult);
                }
            }
            modifiedRecords++;
            
             // Measured from the start of the iteration, so it includes any lookup padding.
             // Example: a 40 ms lookup padded to 130 ms plus a 50 ms create gives 180 ms, so there
             // is no sleep. An update-only row taking 30 ms sleeps 100 ms.
             try{
                if(useThrottler){
                    long endTime=System.currentTimeMillis();
                    long usedTime=endTime-startTime;
                    if(usedTime<minRuntimeProcesess){
                        long waitingTime = minRuntimeProcesess-usedTime;
                        System.err.println("Venter på handleResult waitingTime: "+waitingTime+"ms");
                        Thread.sleep(waitingTime);
                    }else{
                        System.out.println(getClass().getName()+"- Smartdok prosess ok UsedTime: "+usedTime+" ms.");
                    }
                }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            
        }
        
        
        // Reached only if no row threw; otherwise the old timestamp stays and the same rows are
        // selected again next run.
        SmartdokAPIHelper.setLastSuccessFullSync(this.getClass(), syncStart);
        SmartdokAPIHelper.setLastSuccessFullSync(SmartdokSyncer.class, new Date());
        return modifiedRecords;
    }

    @Override
    public List<T> getSyncList() {
        String customWhere = this.getCustomWhere();

        // Rows with a null endretDato get a fixed value, since a null never satisfies the > filter
        // below. try-with-resources closes jData, and an SQLException is logged and selection goes
        // on.
        try (jData sql = new jData();) {
            sql.updatePreparedStatment("update " + this.tableFromClass + " set " + this.tableFromClass + ".ENDRETDATO = '2016-05-18 12:00:41.0' where " + this.tableFromClass + ".endretDato is null");
        } catch (SQLException ex) {

            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        String lastSuccessFullSync = SmartdokAPIHelper.getLastSuccessFullSync(this.getClass());
        // A non-empty customWhere is ANDed in front. For example " 1=1 " gives " 1=1  and
        // (TABLE.endretDato > 'ts')", with ts the stored last-sync string.
        String where = (customWhere!=null&&!customWhere.isEmpty()?customWhere+" and ":"")+"(" + tableFromClass + ".endretDato > '" + lastSuccessFullSync + "')";
        System.out.println("\n"+where);
        
        // Loads the instances of clazz that match the built condition.
        return EntityService.getAll(this.clazz, where);
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Simulates 10000 tasks with a cap of 500 per burst and a 10000 ms pause. Each time counter
     * reaches 500 it sleeps 10000 ms and resets counter to 0. After a pause the wall-clock check
     * also resets startTime and nextAvaialbleTime.
     */
    public static void main(String[] args) {
        int tasks = 10000;
        int maxRate = 500;
        long throttle = 10000;

        long startTime = System.currentTimeMillis();
        long nextAvaialbleTime = startTime + throttle;

        int counter = 0;
        for (int i = 0; i < tasks; i++) {
            counter++;
            System.out.println("counter = " + counter + " " + System.currentTimeMillis() + "  " + nextAvaialbleTime);
            if (startTime>nextAvaialbleTime || counter>= maxRate) {
                System.out.println("#####YYYYYYYYYYYYYY");
                
                if( System.currentTimeMillis()>=nextAvaialbleTime||counter>maxRate){
                    startTime = System.currentTimeMillis();
                    nextAvaialbleTime = startTime + throttle;
                     counter = 0;
                    System.out.println("XXXXXXXXXXXXXXXX" + counter +"     --Z> "+ nextAvaialbleTime);
                    System.out.println("XXXXXXXXXXXXXXXX" + counter +"     --Z> "+ startTime);
                }

                try {
                    System.out.println("XXXX max achived Venter i " + throttle + " ms");
                    Thread.sleep(throttle);
                    System.out.println(i + " running task " + counter);
                    counter = 0;
                } catch (InterruptedException ex) {
                    Logger.getLogger(AbstractSmartdokSyncer.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                System.out.println("#####VANLIG");
                
                System.out.println(i + " running task " + counter);

            }
        }
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
