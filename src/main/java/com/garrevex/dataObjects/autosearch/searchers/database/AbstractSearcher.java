/*
 * Runs a database autosearch for one entity type and leaves the handling of a chosen value to
 * subclasses. getSearchResult builds a LIKE clause over the columns SearchColumnsUtil picks for
 * the instance's table, adds the caller's where statements and an optional sortiment filter, then
 * loads rows through DBService. If no loaded row has the typed text as its key, EntityService is
 * asked for one, and the list is then ranked so exact, prefix and substring matches come first.
 * The search class and table profile both come from the template instance.
 */
package com.garrevex.dataObjects.autosearch.searchers.database;

import com.garrevex.dataObjects.autosearch.searchers.SearchInterface;
import com.garrevex.dataObjects.autosearch.searchers.database.SearchColumnsUtil.SearchColumn;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractSearcher<T extends ObjectDataKey> implements SearchInterface<T> {

    /**
     * Template instance; its runtime class is the search class, and its table is both the table
     * searched and the table profile.
     */
    private final T classInstance;
    /**
     * Read once when the searcher is built; nothing here changes it later, so a change in the
     * search options does not reach an existing searcher.
     */
    private int limit = SearchOptionsController.getMaxResults();
    /**
     * Extra filters added to every query; may be null. An entry with no field is added as a
     * complete where string, the others as field, value and comparison type.
     */
    private final List<whereStatement> whereStatements;
    /**
     * Fixed at construction; drives both the SQL clause and the ranking, and its order decides
     * which column settles a tie first.
     */
    private final List<SearchColumn> searchFields;

    public AbstractSearcher(T classInstance, List<whereStatement> whereStatements) {
        this.classInstance = classInstance;
        this.whereStatements = whereStatements;
        searchFields = SearchColumnsUtil.getInstance().getSearchFields(classInstance);
    }

    public T getClassInstance() {
        return classInstance;
    }

    @Override
    public List<T> getSearchResult(String text) {

        // The text "0" is searched as empty, so each LIKE pattern becomes '%%' or '%' and matches
        // every non-null column value.
        if (text.equals("0")) {
            text = "";
        }
        
        // Final copies so the comparator can read them; the lowercased form is compared against
        // lowercased column values.
        final String searchText = text;
        final String searchTextLCase = text.toLowerCase();

        String query = SearchColumnsUtil.getInstance().buildSearchQuery(searchText, classInstance.getTable(), searchFields);

        DBService db = new DBService(getSearchClass());

        db.addPersistentWhere(query);

        if (whereStatements != null) {
            for (int i = 0; i < whereStatements.size(); i++) {
                whereStatement ws = whereStatements.get(i);
                if (ws.getField() == null) {
                    db.addPersistentWhere(ws.getCompleteWhere());
                } else {
                    db.addPersistentWhere(ws.getField(), ws.getValue(), ws.getEqualtype());
                }

            }

        }
        
        // Applies only when getS returns an OrdreDAO and the search class is varerObject; getS
        // here returns null, so only a subclass overriding it reaches this branch. A kundeid or
        // sortiment id of 0 adds no filter.
        if (getS() != null && getS().getClass() == OrdreDAO.class && getSearchClass() != null && getSearchClass() == varerObject.class) {
                OrdreDAO f = (OrdreDAO) getS();
                hodeObject hodeModel = f.getHodeModel();
                if (hodeModel != null && hodeModel.getKundeid() != 0){
                    int sortimentId = KundeUtils.getSortimentId(hodeModel.getKundeid());
                    if (sortimentId != 0){
                        String sortimentIdListFromSortimentAvtaleId = KundeUtils.getSortimentIdListFromSortimentAvtaleId(Integer.parseInt("" + sortimentId));
                        if (sortimentIdListFromSortimentAvtaleId != null){
                            // Restricts rows to sortimentgruppeid values in the list from
                            // KundeUtils, inserted as given into an IN clause.
                            String sql = " varer.sortimentgruppeid " + " in( " + sortimentIdListFromSortimentAvtaleId +") ";
                            db.addPersistentWhere(sql);
                        }
                    }
                }

        }

        ModelList all =  db.getAll(false, limit);

        List<T> result = new ArrayList(all.getLinjer());
        
        // Looks for a loaded row whose key equals the text ignoring case, e.g. text "a10" matches
        // key "A10".
        boolean directHitFound = false;
        for (T t : result) {
            if (t.getDbkey().equalsIgnoreCase(text)){
                directHitFound = true;
                break;
            }
        }
        
        // With no such row, EntityService.get is called with the search class and text, and a
        // non-null result is appended and ranked with the rest.
        if (!directHitFound){
            T get = (T)EntityService.get(getSearchClass(), searchText);
            if (get != null){
                result.add(get);
            }
        }
        if (result != null && !result.isEmpty()){
            T t = result.get(0);
            if (t instanceof ObjectDataKey){
                // Se om direktetreff fins, i såfall kjør innover alle verdiene. 
                // sorter deretter i følgende orden
                /* 
                Hele strengen = direktetreff
                begynner på strengen
                inneholder strengen
                */
                
                Collections.sort(result, new Comparator<ObjectDataKey>() {
                    // Ranks in six levels, the first that tells the two apart deciding: key equals
                    // text, a column equals text, key starts with text, a column starts with it,
                    // key contains it, a column contains it; columns are tried in searchFields
                    // order. For text "ab": key "AB" first, then a row with a column "ab", then
                    // key "abx" before "xab". Equal on every level gives 0, and the stable sort
                    // keeps load order.
                    @Override
                    public int compare(ObjectDataKey m1, ObjectDataKey m2) {
                        if (m1.getDbkey().equalsIgnoreCase(searchText)) return -1;
                        if (m2.getDbkey().equalsIgnoreCase(searchText)) return 1;
                        
                        // Column values are read by reflection and lowercased on each comparison,
                        // so a missing or null field compares as "".
                        Map<SearchColumn, String> m1Values = getSearchFieldValues(m1, searchFields);
                        Map<SearchColumn, String> m2Values = getSearchFieldValues(m2, searchFields);
                        
                        for (SearchColumn c : searchFields) {
                            String fieldValue1 = m1Values.get(c);
                            String fieldValue2 = m2Values.get(c);
                                                        
                            boolean testValue1 = fieldValue1.equalsIgnoreCase(searchText);
                            boolean testValue2 = fieldValue2.equalsIgnoreCase(searchText);
                            if (testValue1 != testValue2) {
                                return testValue1 ? -1 : 1;
                            }
                        }

                        
                        boolean startsWith = m1.getDbkey().toLowerCase().startsWith(searchTextLCase);
                        boolean startsWith1 = m2.getDbkey().toLowerCase().startsWith(searchTextLCase);
                        if (startsWith != startsWith1) {
                            return startsWith ? -1 : 1;
                        }
                        
                        for (SearchColumn c : searchFields) {
                            String fieldValue1 = m1Values.get(c);
                            String fieldValue2 = m2Values.get(c);
                                                        
                            boolean testValue1 = fieldValue1.startsWith(searchTextLCase);
                            boolean testValue2 = fieldValue2.startsWith(searchTextLCase);
                            if (testValue1 != testValue2) {
                                return testValue1 ? -1 : 1;
                            }
                        }
                        
                        
                        boolean contains = m1.getDbkey().toLowerCase().contains(searchText.toLowerCase());
                        boolean contains1 = m2.getDbkey().toLowerCase().contains(searchText.toLowerCase());
                        if (contains != contains1) {
                            return contains ? -1 : 1;
                        }
                        
                        for (SearchColumn c : searchFields) {
                            String fieldValue1 = m1Values.get(c);
                            String fieldValue2 = m2Values.get(c);
                                                        
                            boolean testValue1 = fieldValue1.contains(searchTextLCase);
                            boolean testValue2 = fieldValue2.contains(searchTextLCase);
                            if (testValue1 != testValue2) {
                                return testValue1 ? -1 : 1;
                            }
                        }
                        
                       
                        return 0;
                    }                  
                    
                // Reads the declared field named by the lowercased column name, e.g. column "NAVN"
                // reads field "navn"; only fields declared on the object's own class are found,
                // and a failure is logged and gives null.
                private Object getField(Object target, SearchColumn column) {
                        try {
                            Field declaredField = target.getClass().getDeclaredField(column.getName().toLowerCase());
                            declaredField.setAccessible(true);
                            return declaredField.get(target);
                        } catch (Exception ex) {
                            Logger.getLogger(GroupUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        return null;
                    }                

                    private Map<SearchColumn, String> getSearchFieldValues(ObjectDataKey m1, List<SearchColumn> searchFields) {
                        Map<SearchColumn, String> hashMap = new HashMap<>();
                        for (SearchColumn c : searchFields) {
                            Object field1 = getField(m1, c);
                            String fieldValue1 = field1 != null ? field1.toString() : "";
                            hashMap.put(c, fieldValue1.toLowerCase());
                        }
                        return hashMap;
                    }
                });

            }
        }

        return result;

    }

    @Override
    public Class getSearchClass() {
        // Runtime class of the template, also used as the DBService and EntityService entity
        // class.
        return classInstance.getClass();
    }

    @Override
    public abstract void valueSelected(T selectedObject);

    @Override
    public String getTableProfile() {
        return classInstance.getTable();
    }

    @Override
    public ObjectData getS() {
        return null;
    }

    /**
     * Drops the owner object; nothing is stored.
     */
    @Override
    public void setS(ObjectData s) {
    }

}
