/*
 * Static helpers for variants, their dimensions and the item records in varer that belong to them.
 * Dimensions are loaded through DBService and split into column dimensions (type 1) and row
 * dimensions (all other types), each ordered by its sort property. Parent and child items are told
 * apart by the variantvare flag and parentid: a parent has no parentid or "0", and a child holds
 * the parent's vareid. Children are linked and unlinked with direct UPDATE statements through
 * jData. For the grid, each child's stock figures are gathered from lager and matched into
 * VariantRow objects by its two dimension ids.
 */
package com.garrevex.olfi.modules.varer.variant;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.variant.table.MerchandiseStatus;
import com.garrevex.olfi.modules.varer.variant.table.VariantRow;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;

public class VariantUtil {

    /**
     * Each side of the pair is null when no dimension has the item's stored dim1 or dim2 id.
     */
    public static Pair<variantdimensjonObject,variantdimensjonObject> getVariantDimensjon(varerObject vare){
        Pair<variantdimensjonObject,variantdimensjonObject> dims = new Pair<variantdimensjonObject,variantdimensjonObject>();
        dims.setFirst(getVariantDimensjon(vare.getVariantdim1id()));
        dims.setSecond(getVariantDimensjon(vare.getVariantdim2id()));
        return dims;
    }
    
    /**
     * Any dimension type other than 1 counts as a row, not only one particular value, and the
     * result is ordered ascending by each object's sort property.
     */
    public static List<variantdimensjonObject> getVariantRows(List<variantdimensjonObject> dimensions){
        List<variantdimensjonObject> rowList = new ArrayList<variantdimensjonObject>();
        for(variantdimensjonObject object : dimensions){
            // dimension type 1 is a column dimension
            if(object.getDimensjontype() == 1){
                continue;
            }
            rowList.add(object);
        }
        BeanComparator sortComparator = new BeanComparator("sort");
        Collections.sort(rowList,sortComparator);
        return rowList;
    }
    
    public static List<variantdimensjonObject> getVariantColumns(List<variantdimensjonObject> dimensions){
        List<variantdimensjonObject> columnList = new ArrayList<variantdimensjonObject>();
        for(variantdimensjonObject object : dimensions){
            if(object.getDimensjontype() == 1){
                columnList.add(object);
            }
        }
        BeanComparator sortComparator = new BeanComparator("sort");
        Collections.sort(columnList,sortComparator);
        return columnList;
    }

    /**
     * Turns off the service's result limit so every dimension of the variant comes back, in
     * whatever order the service returns them.
     */
    public static List<variantdimensjonObject> getVariantDimensjon(variantObject variant){
        List<variantdimensjonObject> result = new ArrayList<variantdimensjonObject>();
        DBService<variantdimensjonObject> service = new DBService<variantdimensjonObject>(variantdimensjonObject.class);
        service.useLimit(false);
        service.addPersistentWhere("variantid",variant.getId(),"=");
        Model[] models = service.getListFromModel();
        for (Model model : models) {
            result.add((variantdimensjonObject) model);
        }
        return result;
    }
    
    /**
     * Returns the first dimension with this id, or null when the result is null or empty.
     */
    public static variantdimensjonObject getVariantDimensjon(int dimensjonId){
        DBService<variantdimensjonObject> service = new DBService<variantdimensjonObject>(variantdimensjonObject.class);
        service.addPersistentWhere("id",dimensjonId,"=");
        List<variantdimensjonObject> result = service.getResult();
        if(result != null && !result.isEmpty()){
            return result.get(0);
        }
        return null;
    }
     
    /**
     * Swaps sort values, not list positions. With sorts 0,1,2, from=0 and to=2, the values become
     * 2,1,0 while the list keeps its order. If several dimensions share a sort value, the last one
     * wins. If only one side is found, only that side is changed. Every element in the list is
     * saved, not just the two that changed.
     */
    public static List<variantdimensjonObject> swapDimensionSortColumn(List<variantdimensjonObject> list, int from, int to){
        DBService service = new DBService<variantdimensjonObject>(variantdimensjonObject.class);
        variantdimensjonObject fromDim = null;
        variantdimensjonObject toDim = null;
        for(variantdimensjonObject object : list){
            if(object.getSort() == from){
                fromDim = object;
            }
            if(object.getSort() == to){
                toDim = object;
            }
        }
        //set from to column of to
        if(fromDim != null)fromDim.setSort(to);
        //set to to column of from
        if(toDim != null)toDim.setSort(from);
        //update database
        for(variantdimensjonObject object : list){
            service.lagre(object);
        }
        return list;
    }
    
    /**
     * First renumbers every row's sort to its list index, discarding any stored values, then swaps
     * the two rows both by sort value and by list position. Example: rows A,B,C with from=0 and
     * to=2 get sorts A=2, B=1, C=0, and the list becomes C,B,A. from and to must be valid indices
     * into the list.
     */
    public static List<VariantRow> swapDimensionSort(List<VariantRow> list, int from, int to){
        for(int i=0;i<list.size();i++){
            variantdimensjonObject object = list.get(i).getVariant();
            object.setSort(i);
        }
        VariantRow rowFrom = list.get(from);
        variantdimensjonObject variantFrom = rowFrom.getVariant();
        VariantRow rowTo = list.get(to);
        variantdimensjonObject variantTo = rowTo.getVariant();
        
        int sort = variantFrom.getSort();
        
        variantFrom.setSort(variantTo.getSort());
        variantTo.setSort(sort);
        
        DBService service = new DBService<variantdimensjonObject>(variantdimensjonObject.class);
        for(VariantRow object : list){
            service.lagre(object.getVariant());
        }
        
        // After the swap, each row's sort equals its new index, so the sort value can be used as
        // the list position for the set calls.
        list.set(variantTo.getSort(), rowTo);
        list.set(variantFrom.getSort(), rowFrom);
        return list;
    }
        
    /**
     * True only for a parent: variantvare is set and parentid is null, empty or "0". A child fails
     * the test because its parentid holds the parent's vareid.
     */
    public static boolean isParentVariantVare(varerObject vare){
        if(vare.getVariantvare()){
            String parent = vare.getParentid();
            if(parent == null || parent.isEmpty() || parent.equals("0")){
                //this is a variant vare
                return true;
            }
        }
        return false;
    }
    
    /**
     * Applies the same test as the object overload, reading the two columns for this vareid. An
     * unknown vareid gives false. The connection is closed in finally even if the query throws.
     */
    public static boolean isParentVariantVare(String vareid){
        jData jdata = new jData();
        try{
            String query = "SELECT variantvare, parentid FROM varer WHERE vareid = '"+StringEscapeUtils.escapeSql(vareid)+"'";
            jdata.query(query);
            if(jdata.gotoFirst() && jdata.getPropertyboolean("variantvare")){
                String parent = jdata.getPropertyString("parentid");
                if(parent == null || parent.isEmpty() || parent.equals("0")){
                    //this is a variant vare
                    return true;
                }
            }
        }finally{
            jdata.close();
        }
        return false;
    }
    
    /**
     * True only when a row exists and its variantvare flag is set, which holds for both parents
     * and children.
     */
    public static boolean isVariantVare(String vareid){
        jData jdata = new jData();
        try{
            String query = "SELECT variantvare FROM varer WHERE vareid = '"+StringEscapeUtils.escapeSql(vareid)+"'";
            jdata.query(query);
            if(jdata.gotoFirst()){
                //this is a variant vare
                return jdata.getPropertyboolean("variantvare");
            } 
        }finally{
            jdata.close();
        }
        return false;
    }
    
    /**
     * Any exception from the lookup is reported as false, the same answer as no match.
     */
    public static boolean isVariantDimensionExist(String variantId, String name, int dimType){
        try{
            DBService<variantdimensjonObject> service = new DBService<variantdimensjonObject>(variantdimensjonObject.class);
            service.addPersistentWhere("variantid",variantId,"=");
            service.addPersistentWhere("navn",name,"=");
            service.addPersistentWhere("dimensjontype",dimType,"=");
            List<variantdimensjonObject> result = service.getResult();
            if(result == null || result.isEmpty()){
                return false;
            }else{
                return true;
            }
        }catch(Exception ex){
            return false;
        }
    }
    
    public static variantObject getVariant(varerObject vare){
        return getVariant(vare.getVariantid());
    }

    public static variantObject getVariant(variantdimensjonObject dimensjon){
        return getVariant(dimensjon.getVariantid());
    }

    /**
     * Loads by id with an equality lookup and returns whatever model the service holds afterwards.
     */
    public static variantObject getVariant(String variantId){
        DBService db = new DBService<variantObject>(variantObject.class);
        db.hente(ModelObject.DATA_EQUAL,variantId);
        return (variantObject) db.getModel();
    }

    /**
     * The array length is taken from the list's line count, so the array holds every loaded
     * variant in list order.
     */
    public static variantObject[] getVariantArray(){
        DBService db = new DBService<variantObject>(variantObject.class);
        ModelList list = db.getAll();
        variantObject[] variants = new variantObject[list.getAntLinjer()];
        for(int i = 0; i < list.getAntLinjer(); i++){
            variantObject vari = (variantObject) list.getLinje(i);
            variants[i] = vari;
        }
        return variants;
    }
    
    /**
     * Returns an empty list unless parentVareId is a parent. Otherwise, for each child the stock
     * without purchases is recorded. A second figure is computed as stock + on purchase − in
     * orders + reserved; for example 10 + 5 − 3 + 2 = 14.
     */
    public static List<MerchandiseStatus> getVariantVarerSlaveWithStorage(String parentVareId, int lagerId){
        List<MerchandiseStatus> variants = new ArrayList<MerchandiseStatus>();
        if(isParentVariantVare(parentVareId)){
            DBService<varerObject> db = new DBService<varerObject>(varerObject.class);
            //Find all vare that have this varevid as parentid
            db.addPersistentWhere("variantvare", "1", "=");
            db.addPersistentWhere("parentid", parentVareId, "=");
            //Order by.
            db.setOrderBy("variantdim1id");
            List<varerObject> list = db.getResult();
            for(varerObject vare : list) {
                String merchandiseId = vare.getVareid();
                MerchandiseStatus status = new MerchandiseStatus(vare);
                
                BigDecimal antallPaaLagerUtenInnkjop = lager.antallPaaLagerUtenInnkjop(merchandiseId, lagerId);
                status.setStorageCount(antallPaaLagerUtenInnkjop);
                
                BigDecimal antallPaaInnkjop = lager.antallPaaInnkjop(merchandiseId, lagerId);
                BigDecimal antallReservert = lager.getAntallReservertUtenInnkjopNy(merchandiseId, lagerId);
                BigDecimal antallIOrdre = lager.antallIOrdre(merchandiseId, lagerId);
                //calculate
                //+reserved, +purchased, -in Order
                BigDecimal disp2 = antallPaaLagerUtenInnkjop.add(antallPaaInnkjop).subtract(antallIOrdre).add(antallReservert);
                status.setStorageCountWithPurchasedAndOrders(disp2);
                
                status.setTotalSoldThisYear(lager.getAntallReservertUtenInnkjop(merchandiseId, lagerId));
                
                variants.add(status);
            }
        }
        // The result is rebuilt in the order of the join below, so only children whose dim1 and
        // dim2 ids both match dimension rows appear. A child loaded above but missing a dimension
        // is left out of the returned list.
        List<MerchandiseStatus> sortedVariants = new ArrayList<MerchandiseStatus>();
        jData jdata = new jData();
        try{
            // order the variants by the sort of their two dimensions
            jdata.query(" select vareid, dim1.sort as sort1, dim2.sort as sort2 from varer, variantdimensjon as dim1, variantdimensjon as dim2  "
                    + "where  varer.variantdim1id=dim1.id and  varer.variantdim2id=dim2.id and varer.parentid='"+StringEscapeUtils.escapeSql(parentVareId)+"'"
                    + " order by sort1,sort2, varer.variantdim1id,varer.variantdim2id");
            if(jdata.gotoFirst()){
                do{
                    String vareid = jdata.getPropertyString("vareid");
                    for(MerchandiseStatus merchandiseStatus : variants){
                        if(merchandiseStatus.getMerchandise().getVareid().equals(vareid)){
                            sortedVariants.add(merchandiseStatus);
                        }
                    }
                }while(jdata.gotoNext());
            }
        }finally{
            jdata.close();
        }
        
        return sortedVariants;
    }
    
    public static HashMap<String,BigDecimal> getTotalSoldThisYearCount(List<varerObject> varer){
        return new HashMap<String,BigDecimal>(varer.size());
    }
    
    /**
     * Only children with both dimension ids above 0 are returned. Items unlinked by removeVariant
     * carry '0' in both ids and are excluded. No ordering is applied.
     */
    public static List<varerObject> getVariantVarerSlave(String parentId){
        List<varerObject> variants = new ArrayList<varerObject>();
        if(isParentVariantVare(parentId)){
            DBService<varerObject> db = new DBService<varerObject>(varerObject.class);
            db.addPersistentWhere("variantvare", "true", "=");
            db.addPersistentWhere("parentid", parentId, "=");
            db.addPersistentWhere("variantdim1id", 0, ">");
            db.addPersistentWhere("variantdim2id", 0, ">");
            variants.addAll(db.getResult());
        }
        return variants;
    }
    
    /**
     * Only finds a master whose parentid equals 0 and whose vareid is the child's parentid.
     * Returns null when none matches.
     */
    public static varerObject getVariantVarerMaster(varerObject slave){
        DBService db = new DBService<varerObject>(varerObject.class);
        db.addPersistentWhere("variantvare", "true", "=");
        db.addPersistentWhere("parentid", 0, "=");
        db.addPersistentWhere("vareid", slave.getParentid(), "=");
        ModelList list = db.getAll();
        varerObject vare = null;
        if(list.getAntLinjer() > 0){
            vare = (varerObject) list.getLinje(0);
        }
        return vare;
    }
    
    /**
     * All parents that use this variant, in the order getAll returns them.
     */
    public static List<varerObject> getVariantVarerMaster(variantObject variant){
        List<varerObject> variants = new ArrayList<varerObject>();
        DBService db = new DBService<varerObject>(varerObject.class);
        db.addPersistentWhere("variantvare", "true", "=");
        db.addPersistentWhere("parentid", 0, "=");
        db.addPersistentWhere("variantid", variant.getId(), "=");
        ModelList list = db.getAll();
        for(int i = 0; i < list.getAntLinjer(); i++){
            varerObject vare = (varerObject) list.getLinje(i);
            variants.add(vare);
        }
        return variants;
    }
    
    public static void removeVariant(List<varerObject> slaveToEdit) {
        String[] ids = new String[slaveToEdit.size()];
        for(int i = 0; i < slaveToEdit.size(); i++){
            ids[i] = slaveToEdit.get(i).getVareid();
        }
        removeVariant(ids);
    }

    /**
     * Runs one UPDATE per id, resetting parent, both dimensions and variantid to '0' and clearing
     * the variantvare flag. The item rows stay in the table and afterwards count as ordinary
     * items. An empty argument runs no update.
     */
    public static void removeVariant(String... slaveIDs){
        jData jdata = new jData();
        try{
            String query = "";
            for (String vareid : slaveIDs) {
                query = "UPDATE varer SET parentid = '0', variantdim1id = '0', variantdim2id = '0', variantid = '0', variantvare = '0' WHERE vareid = '"+StringEscapeUtils.escapeSql(vareid)+"'";
                jdata.queryUpdateIntNoWarning(query);
            }
        }finally{
            jdata.close();
        }
    }
    
    public static List<variantObject> getVariant(){
        DBService db = new DBService<variantObject>(variantObject.class);
        List<variantObject> variants = new ArrayList<variantObject>();
        ModelList list = db.getAll();
        for(int i = 0; i < list.getAntLinjer(); i++){
            variantObject vari = (variantObject) list.getLinje(i);
            variants.add(vari);
        }
        return variants;
    }
    
    /**
     * Builds the child in memory only, without saving it. Properties are copied from the parent by
     * BeanUtils, and the dbkey is cleared. If cloning throws, the trace is printed and the fields
     * below are set on a blank varerObject instead.
     */
    public static varerObject createVariantVareSlave(varerObject parent, variantdimensjonObject variantDim1, variantdimensjonObject variantDim2){
        String dimSeparator = " ";
        String nameSeparator = " ";
        varerObject vare = new varerObject();
        try{
            vare = (varerObject) BeanUtils.cloneBean(parent);
            vare.setDbkey(null);//new object
        }catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        //generate vareid
        String vareNummer = parent.getVareid()+variantDim1.getVareidprefix()+variantDim2.getVareidprefix();
        vare.setVareid(vareNummer);
        vare.setVarenavn(parent.getVarenavn()+nameSeparator+variantDim1.getNavn()+nameSeparator+variantDim2.getNavn());
        vare.setParentid(parent.getVareid());
        vare.setVariantvare(true);
        vare.setVariantdim1id(variantDim1.getId());
        vare.setVariantdim2id(variantDim2.getId());
        vare.setVariantarvepris(true);
        return vare;
    }
    
    /**
     * Links an existing item as a child of parent, taking over the parent's variantid. Returns
     * false without any update when the item is already a variant item. Otherwise returns true
     * once the update has run, whatever it matched.
     */
    public static boolean createVariantVareSlave(varerObject parent, String slaveId, variantdimensjonObject variantDim1, variantdimensjonObject variantDim2){
        if(!isVariantVare(slaveId)){
            jData jdata = new jData();
            try{
                String query = "";
                query = "UPDATE varer SET parentid = '"+StringEscapeUtils.escapeSql(parent.getVareid())+"',"+"variantdim1id"+" = '"+variantDim1.getId()+"', "+"variantdim2id"+" = '"+variantDim2.getId()+"', "
                        +"variantid"+" = '"+StringEscapeUtils.escapeSql(parent.getVariantid())+"',"
                        +"variantvare"+" = '1' WHERE "+"vareid"+" = '"+StringEscapeUtils.escapeSql(slaveId)+"'";
                jdata.queryUpdateIntNoWarning(query);
                return true;
            }finally{
                jdata.close();
            }
        }
        return false;
    }
    
    /**
     * Builds one row per row dimension, in rowList order. Each row gets the full column list and
     * only the children whose dim1 is that row's dimension.
     */
    public static List<VariantRow> createVariantRows(List<variantdimensjonObject> columnList, List<variantdimensjonObject> rowList, List<MerchandiseStatus> slaveMerchandise) {
        List<VariantRow> rows = new ArrayList<VariantRow>();
        
        for(variantdimensjonObject variant : rowList){
            VariantRow row = new VariantRow(variant);
            //set column Dimensions
            row.setColumnList(columnList);
            List<MerchandiseStatus> merch = getMerchandiseForVariant(columnList,variant.getId(),slaveMerchandise);
            row.setMerchandise(merch);
            rows.add(row);
        }
    return rows;
    }
    
    /**
     * Walks the columns in order, so matches come out column by column. A column with no matching
     * child adds nothing, which can leave the list shorter than columnList. Several children
     * matching one cell are all added.
     */
    private static List<MerchandiseStatus> getMerchandiseForVariant(List<variantdimensjonObject> columnList, int variant,List<MerchandiseStatus> slaveMerchandise) {
        List<MerchandiseStatus> varer = new ArrayList<MerchandiseStatus>();
        for(int columnIndex = 0;columnIndex<columnList.size();columnIndex++){
            for(MerchandiseStatus status : slaveMerchandise){
                varerObject vare = status.getMerchandise();
                if(vare.getVariantdim1id() == variant && vare.getVariantdim2id() == columnList.get(columnIndex).getId()){
                    varer.add(status);
                }
            }
        }
        return varer;
    }
    
}
