/*
 * Syncs pairs of a payroll row (lonnsartObject) and its linked equipment register row
 * (anleggsregisterObject) to SmartDok machines. getSyncList builds the pairs with SQL, and
 * newEntity or updateEntity merge fields from both halves into one machine input. The category
 * comes from the key SmartdokAPIHelper holds for SmartdokEquipmentCategoryServiceV2, and the
 * trailer flag comes from group ids set on the options page. The payroll row stands for the pair:
 * getPrimaryObject returns it, and the remote lookup searches by its id, which newEntity sends as
 * the machine code.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.google.gson.GsonBuilder;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.api.AdditionsApi;
import com.garrevex.smartdok.api.MachinesApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAdditionAdditionInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineMachineInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineMachineOutput;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmartdokEquipmentServiceV2 extends AbstractManyToOneSmartdokSyncer<Pair<lonnsartObject, anleggsregisterObject>> {
    /**
     * Initialised after the superclass constructor has run, with whatever getApiClient returns
     * then. Create, fetch and update share this instance, while the lookup builds its own.
     */
    MachinesApi api = new MachinesApi(getApiClient());
    
    public SmartdokEquipmentServiceV2(ApiClient client) {
        super(client, "Anleggsmiddler");
    }
    
    /**
     * This overload takes only a payroll row and updates a SmartDok addition, not a machine. Rate
     * and hourly cost both come from kostpris, order is cleared, and the unit flag is false
     * because equipment is billed in hours.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, lonnsartObject v, String externalKey) throws SyncV2Exception {
        try {
            int id = Integer.parseInt(externalKey);
            AdditionsApi api = new AdditionsApi(getApiClient());
            SmartDokAPICoreDTOAdditionAdditionInput i = new SmartDokAPICoreDTOAdditionAdditionInput();
            i.setNumber(v.getLonnsartid());
            i.setName(v.getNavn());
            i.setIsActive(!v.getPassiv());
            i.setExport(true);
            i.setRate(v.getKostpris().doubleValue());
            i.setHourlyCost(v.getKostpris().doubleValue());
            i.setOrder(null);
            i.setUnitAddition(false); // equipments are in hours
            return api.additionsUpdateAdditionWithHttpInfo(id,i);
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           throw new SyncV2Exception(ex.getResponseBody(), ex);
        }
    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(Pair<lonnsartObject, anleggsregisterObject> pair) throws SyncV2Exception {
        lonnsartObject l = pair.getFirst();
        anleggsregisterObject v = pair.getSecond();
        try {
            // A null register half is rejected with a Norwegian message naming the payroll id.
            // SyncV2Exception is not an ApiException, so it passes the handler below unchanged.
            if(v == null)
                throw new SyncV2Exception("Lønnsarten "+l.getLonnsartid()+" er anleggsmiddel, men har ikke valgt noe standard. Standard er påkrevet for smartdok!");
            int anleggsregistergruppeid = v.getAnleggsregistergruppeid();
            String categoryId=null;
            // Group id 0 skips the lookup and leaves categoryId null, so the next check rejects
            // the machine. Otherwise the key stored under the category syncer is used, which ties
            // each machine to its group's sync.
            if(anleggsregistergruppeid != 0)
                categoryId = SmartdokAPIHelper.getExternalKey(SmartdokEquipmentCategoryServiceV2.class, anleggsregistergruppeid);
            if(categoryId == null)
                throw new SyncV2Exception(v, "Anleggsmiddelet har ingen anleggsregistergruppe!");

            SmartDokAPICoreDTOMachineMachineInput i = new SmartDokAPICoreDTOMachineMachineInput();
            i.setCode(l.getLonnsartid());
            i.setDescription(l.getNavn());
            i.setComment(v.getNotat());
            // A missing acquisition date falls back to the current date. Any conversion failure is
            // printed and swallowed, leaving dateAcquired unset while the create goes on.
            try {
                Date anskaffelsesdato = v.getAnskaffelsesdato();
                if (anskaffelsesdato != null) {
                    i.setDateAcquired(SmartdokAPIHelper.convertDate(anskaffelsesdato));
                    System.out.println("anskaffelsesdato : "+anskaffelsesdato);
                } else {
                    i.setDateAcquired(SmartdokAPIHelper.convertDate(new Date()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            

            i.setIsActive(!v.getPassiv());
            // The selling price becomes the hourly price; the cost price is optional and sets the
            // internal cost only when present.
            i.setPricePerHour(l.getSalgspris().doubleValue());
            if(l.getKostpris()!= null)
                i.setInternalCost(l.getKostpris().doubleValue());
            // categoryId is known to be non-null after the check above; a non-numeric key throws
            // NumberFormatException.
            i.setCategoryId(categoryId != null ? Integer.parseInt(categoryId) : 0);
            i.setInternalNumber(v.getAnleggsregisterid());
            i.setName(v.getNavn());
            // The group id is passed as its decimal string so isTrailer can compare it with the
            // configured ids.
            i.setTrailer(isTrailer(anleggsregistergruppeid+""));
            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.machinesCreateMachineWithHttpInfo(i);
            
            if(SmartdokWSOptionsPage.isLog()){
                JsonLogger.logJson(i,true,getName());
                JsonLogger.logJson(s,false,getName());
            }
            return s;
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           // The server response and register id identify the machine; a null register half never
           // reaches this handler.
           throw new SyncV2Exception("NEW-->"+ex.getResponseBody()+"maskinid:"+v.getAnleggsregisterid(), ex);
        }
    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(Pair<lonnsartObject, anleggsregisterObject> pair, String externalKey) throws SyncV2Exception {
        lonnsartObject l = pair.getFirst();
        anleggsregisterObject v = pair.getSecond();
        try {
            int id = Integer.parseInt(externalKey);
            if(v == null)
                throw new SyncV2Exception("Lønnsarten "+l.getLonnsartid()+" er anleggsmiddel, men har ikke valgt noe standard. Standard er påkrevet for smartdok!");
            int anleggsregistergruppeid = v.getAnleggsregistergruppeid();
            String categoryId=null;
            if(anleggsregistergruppeid != 0)
                categoryId = SmartdokAPIHelper.getExternalKey(SmartdokEquipmentCategoryServiceV2.class, anleggsregistergruppeid);
            if(categoryId == null)
                throw new SyncV2Exception(v, "Anleggsmiddelet har ingen anleggsregistergruppe!");

             SmartDokAPICoreDTOMachineMachineInput i = new SmartDokAPICoreDTOMachineMachineInput();
             //grab some existing , to prevent lose of some values on put
             try {
                 // If the fetch fails, it is printed and ignored, and the update then goes ahead
                 // without the copied usage and capacity values.
                 SmartDokAPICoreDTOMachineMachineOutput sdMachine = api.machinesGetMachine(id);
                 if(sdMachine !=null){
                    i.setModelYear(sdMachine.getModelYear());
                    i.setHoursUsed(sdMachine.getHoursUsed());
                    i.setMilageKm(sdMachine.getMilageKm());
                    i.setMaxTons(sdMachine.getMaxTons());
                    i.setMaxM3(sdMachine.getMaxM3());
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
             
             i.setCode(l.getLonnsartid());
             i.setDescription(l.getNavn());
             i.setComment(v.getNotat());
            // Same date rule as newEntity: today when unset, and failures are swallowed.
            try {
                Date anskaffelsesdato = v.getAnskaffelsesdato();
                if (anskaffelsesdato != null) {
                    System.out.println("anskaffelsesdato : "+anskaffelsesdato);
                    i.setDateAcquired(SmartdokAPIHelper.convertDate(anskaffelsesdato));
                } else {
                    i.setDateAcquired(SmartdokAPIHelper.convertDate(new Date()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            i.setIsActive(!v.getPassiv());
            i.setPricePerHour(l.getSalgspris().doubleValue());
            if(l.getKostpris()!= null)
                i.setInternalCost(l.getKostpris().doubleValue());
            i.setCategoryId(categoryId != null ? Integer.parseInt(categoryId) : 0);
            i.setInternalNumber(v.getAnleggsregisterid());
            i.setTrailer(isTrailer(anleggsregistergruppeid+""));
            System.out.println("Er Trailer +?? : "+i.isTrailer());
            i.setName(v.getNavn());
            // Prints the full request as indented JSON on every update, whether or not the log
            // option is on.
            System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(i));
            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.machinesUpdateMachineWithHttpInfo(id, i);

            if(SmartdokWSOptionsPage.isLog()){
                JsonLogger.logJson(i,true,getName());
                JsonLogger.logJson(s,false,getName());
            }
            return s;
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           throw new SyncV2Exception("UPDATE-->"+ex.getResponseBody()+"maskinid:"+v.getAnleggsregisterid()+" extern:"+externalKey, ex);
        }
    }

   @Override
    public GarrevexModel getPrimaryObject(Pair<lonnsartObject, anleggsregisterObject> t) {
        // The payroll half identifies the pair, in line with the lookup by lonnsartid below.
        return t.getFirst();
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(Pair<lonnsartObject, anleggsregisterObject> v) throws SyncV2Exception {
        try {
            MachinesApi api = new MachinesApi(getApiClient());
            // Searches machines by lonnsartid as text, the same value newEntity writes as the
            // code; the first item's id is returned and an empty result gives null.
            List<SmartDokAPICoreDTOMachineMachineOutput> items = api.machinesGetMachines(v.getFirst().getLonnsartid()+"",null,true,true).getItems();
             for (SmartDokAPICoreDTOMachineMachineOutput item : items) {
                return item.getId()+"";
             }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SyncV2Exception(e);
        }
    }

    @Override
    public List<Pair<lonnsartObject, anleggsregisterObject>> getSyncList() {
        List<Pair<lonnsartObject, anleggsregisterObject>> equipmentList = new ArrayList<>();
        try (jData sql = new jData()) {
            // Selects pairs whose payroll row has ENHET 5 and points at the register row through
            // ANLEGGSREGISTERID, where either side changed after the last successful sync or has
            // no change date. For example, with a last sync at time T, a register row edited after
            // T brings its pair back even if the payroll row is older. The timestamp is pasted
            // into the SQL text and fetched twice, and distinct drops duplicate pairs.
            String query = "select distinct lonnsart.LONNSARTID as lId, anleggsregister.ANLEGGSREGISTERID as aId FROM `anleggsregister`, lonnsart where lonnsart.ENHET=5 and"
                    + " ( anleggsregister.ANLEGGSREGISTERID=lonnsart.ANLEGGSREGISTERID "
                    + " and "
                    + " ( "
                    + " (lonnsart.ENDRETDATO > '"+SmartdokAPIHelper.getLastSuccessFullSync(getClass())+"' or lonnsart.ENDRETDATO is null) \n" +
                    "   or (anleggsregister.ENDRETDATO > '"+ SmartdokAPIHelper.getLastSuccessFullSync(getClass())+"' or anleggsregister.ENDRETDATO is null)\n" +
                    " )" +
                    ")";
            Object[] objects = {};
            // The parameter array is empty because every value is already concatenated into the
            // query.
            ResultSet rs = sql.queryPreparedStatment(query, objects);
            // An empty result skips the loop and yields an empty list. The do/while reads the row
            // first() positioned on before advancing.
            if (rs.first()) {
                do {
                    equipmentList.add(new Pair<>(EntityService.get(lonnsartObject.class,rs.getString("lId")),EntityService.get(anleggsregisterObject.class,rs.getString("aId"))));
                } while (rs.next());
            }
        } catch (SQLException ex) {
            // SQLException is rethrown unchecked because getSyncList declares no checked
            // exceptions.
            throw new EntityService.RuntimeSQLException(ex);
        }
        return equipmentList;
    }
    
    /**
     * Compares the group id as an exact string with each comma-separated entry of the configured
     * trailer groups; for example, with "3,7", group "7" is a trailer. With "3, 7", the entry " 7"
     * does not equal "7", so spaces prevent a match. A single configured value is compared whole,
     * a null setting gives false, and any exception is printed and leaves the result false.
     */
    private boolean isTrailer(String groupId) {
        boolean trailer = false;
        try {
            String eqGroupIds = SmartdokWSOptionsPage.getHangerEquipmentGroupIds();
            System.out.println("eqGroupIds : " + eqGroupIds);
            if (eqGroupIds != null) {
                if (eqGroupIds.contains(",")) {
                    // its more than one
                    String[] split = eqGroupIds.split(",");
                    for (String id : split) {
                        if (groupId.equals(id)) {
                            trailer = true;
                            System.out.println("Maskin er i henger : " + id);
                            break;
                        }
                    }
                } else {
                    // one
                    if (groupId.equals(eqGroupIds)) {
                        trailer = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(groupId + " Maskingruppe er i henger : " + trailer);
        return trailer;
    }
}
