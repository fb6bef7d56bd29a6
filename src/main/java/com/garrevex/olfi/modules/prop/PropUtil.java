/*
 * Manages dynamic properties in two layers. prop_conf rows define the allowed properties as a
 * tree: a row with PARENT_ID 0 is a template of type list or grid, and its children are the
 * fields. prop_value rows hold one value per child field for a TABLE_NAME/TABLE_RECORD_ID pair and
 * a GROUP_ID, where group ids keep repeated rows of a grid template apart. The lookup methods
 * fetch the children of a template and then the values for a group, creating and saving any that
 * are missing from the child's default value. The Swing helpers build selector panels whose
 * buttons open PropConfComponent dialogs or apply a template to a record, then refresh the owning
 * PropValueComponent.
 */
package com.garrevex.olfi.modules.prop;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.ListMap;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.dataObjects.prop_valueObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.model.PropValueModel;
import com.garrevex.olfi.modules.prop.valuetypes.PropGroupTypeGrid;
import com.garrevex.olfi.modules.prop.valuetypes.PropGroupTypeList;
import com.garrevex.olfi.modules.prop.valuetypes.PropType;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeBoolean;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDate;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDecimal;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeInteger;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * En samling funksjoner som er til nytte når du bruker dynamiske egenskaper.
 *
 * Husk at det er 2-skippel: prop_conf brukes til å definere egenskapene som er
 * mulige/lovlige, mens en propvalueobject får opp den egenskapen for spesifikke
 * tableRecords.
 *
 * Så vi bruker PropertyValue-objektet til å hente konfigurasjonen for denne
 * (PropConf)
 */
public class PropUtil {

    /**
     * Fixed preferred sizes in pixels for a label (100 by 20) and an input field (150 by 20).
     */
    public final static Dimension dimLabel = new Dimension(100, 20);
    public final static Dimension dimField = new Dimension(150, 20);

    /**
     * Adds one condition per non-null filter, so a null targetTable or filterField leaves that
     * column unrestricted. The result is sorted by PROP_INDEX, which sets the order of fields
     * wherever children are listed.
     */
    public static List<prop_confObject> getPropConfByParentId(String targetTable, String filterField, int parentid) {
        //vi sorterer egenskapene på PROP_INDEX.
        DBService<prop_confObject> dbService = new DBService<>(prop_confObject.class);
        // The parent id is always a condition, so passing 0 returns only top-level templates and
        // any other id returns that template's fields.
        dbService.addPersistentWhere("prop_conf.PARENT_ID=" + parentid);
        if (targetTable != null) {
            dbService.addPersistentWhere("prop_conf.TARGET_TABLE='" + targetTable + "'");
        }
        if (filterField != null) {
            dbService.addPersistentWhere("prop_conf.FILTER_FIELD='" + filterField + "'");
        }
        dbService.setOrderBy("prop_conf.PROP_INDEX");
        return dbService.getResult();
    }

    /**
     * Denne funksjonen returnerer en liste med propConfParents som har
     * propValues for den gitte posten. Vi får tilbake en liste av
     * PropConfObjects
     *
     * @param grid bestemmer om vi skal bruk en "vanlig" spørring etter grid eller ikke grid
     * @param targetTable
     * @param filterField
     * @param targetRecordId
     * @return
     */
    public static List<prop_confObject> getPropConfParentsForRecord(String targetTable, String filterField, String targetRecordId, boolean grid) {
        // Joins each child conf to its parent conf and to prop_value for the record, keeping
        // distinct parent ids, so each template appears once however many values the record holds
        // under it. Each id is then loaded again through getPropConf, one lookup per template.
        List<prop_confObject> list = new ArrayList<>();
        //Egen spørring - magien er "distinct"-funksjon
        try (jData sql = new jData()) {
            // With grid true only parents of type grid qualify; with grid false every other parent
            // type, list included, qualifies.
            String gridWhere = "and parentConf.type='grid' ";
            if (!grid) {
                gridWhere = "and parentConf.type<>'grid' ";
            }
            // Example: a record with values under two children of template 7 gives a single row
            // with propid 7.
            String qry = "SELECT distinct conf.PARENT_ID propid FROM  prop_conf parentConf, prop_conf conf, prop_value  "
                    + "where  conf.PARENT_ID = parentConf.PROPID " + gridWhere
                    + " and prop_value.PROPID = conf.PROPID and prop_value.TABLE_NAME='" + targetTable + "'  and prop_value.TABLE_RECORD_ID='" + targetRecordId + "'";
            sql.query(qry);
            if (sql.gotoFirst()) {
                do {
                    int propid = sql.getPropertyint("propid");
                    System.out.println("legger propid i liste Propid: " + propid);
                    list.add(PropUtil.getPropConf(propid));

                } while (sql.gotoNext());
            }
            // The return sits inside try-with-resources, so jData is closed after the list is
            // built; a record without values gives an empty list.
            return list;
        }
    }

    /**
     * Denne skaffer en liste med typer egenskaper som støtter å ha flere
     * entities med propValues. Dette gjelder typene list og grid.
     *
     * @return
     */
    public static List<PropType> getPropGroupTypes() {
        // The list type is always present and comes first. The grid type is added only when the
        // alarm option is enabled, and any exception from that check leaves just the list type.
        List<PropType> list = new ArrayList<>();
        list.add(new PropGroupTypeList()); //Legger alltid til "list"type
        try {
            if (IndividOptionPage.isAlarmEnabled()) { //Hvis alarm, legger også til grid type
                list.add(new PropGroupTypeGrid());
            }
        } catch (Exception e) {
            System.err.println("Klarte ikke finne IndividOptionPage.isAlarmEnabled(). Legger ikke til Gridvisnings valg");
        }
        return list;
    }

    /**
     * Denne skaffer en liste med typestrenger for "enkle" typer egenskaper. (som
     * ikke støtter å ha flere entities med samme PropConf). Dette gjelder typer
     * som string, decimal, integer.
     *
     * @return
     */
    public static List<PropType> getPropTypes() {

        // The order matters to getTypeForProp, which returns the first type whose id matches.
        List<PropType> list = new ArrayList<>();
        list.add(new PropTypeString());
        list.add(new PropTypeInteger());
        list.add(new PropTypeDecimal());
        list.add(new PropTypeBoolean());
        list.add(new PropTypeDate());
        return list;
    }

    /**
     * For a new conf, ny() prepares the service before the save. When the new conf is a template
     * (parent id 0), one child field named "..." of type string with the same target table is
     * saved as well, so a fresh template starts out with one field. An existing conf is saved
     * without ny().
     */
    public static prop_confObject savePropConf(prop_confObject model, boolean ny) {
        System.out.println("her skal vi savePropConf. Ny = " + ny + " proptype " + model.getType());
        DBService<prop_confObject> dbService = new DBService<>(prop_confObject.class);
        if (ny) {
            dbService.ny();
            System.out.println(" lager ny prop_conf");
            dbService.lagre(model);
            //Hvis vi har lager en ny PARENT der vi ønsker å ha flere verdier av samme type, 
            //må vi også lagre en "underliggende type" undernivå.
            if (ny && model.getParent_id() == 0) {
                prop_confObject prop_confObject1 = new prop_confObject();
                // The child's parent id is read from model after the first save, so that save must
                // have filled in the new propid; with 0 the child would itself become a template.
                prop_confObject1.setParent_id(model.getPropid());
                prop_confObject1.setName("...");
                prop_confObject1.setType("string");
                prop_confObject1.setTarget_table(model.getTarget_table());
                dbService.lagre(prop_confObject1);
            }
        } else {
            dbService.lagre(model);
        }
        // Returns the service's model, not necessarily the object passed in.
        return dbService.getModel();
    }
	
	
    /*
	 * Denne funksjonen returnerer PROPID, og oppretter egenskapen hvis den ikke finnes.
	 * Returnerer "0" ved feil.
     */
    public static int importPropConfCatalogForLinje(int parentID, String itemConfPropName) {
        // Looks for a conf matching on name, type, target table VARER, filter field VAREID and
        // filter value LINJE. The parent id decides the type ("list" for 0, otherwise "String")
        // but is not itself part of the match. Any exception is printed and leaves the result at
        // 0.
        int propID = 0;
        try {
            prop_confObject prop_confObject_current = new prop_confObject();
            prop_confObject_current.setParent_id(parentID);
            prop_confObject_current.setName(itemConfPropName.trim());
            prop_confObject_current.setType((parentID == 0 ? "list" : "String"));
            prop_confObject_current.setTarget_table("VARER");
            prop_confObject_current.setFilter_field("VAREID");
            prop_confObject_current.setFilter_value("LINJE");
            DBService<prop_confObject> dbService = new DBService<>(prop_confObject.class);
            // Single quotes in the name are doubled so a name with an apostrophe still forms a
            // valid SQL string literal; for example O'Neil is written as O''Neil.
            dbService.addPersistentWhere("prop_conf.NAME='" + prop_confObject_current.getName().trim().replace("'", "''") + "'");
            dbService.addPersistentWhere("prop_conf.TYPE='" + prop_confObject_current.getType().trim() + "'");
            dbService.addPersistentWhere("prop_conf.TARGET_TABLE='" + prop_confObject_current.getTarget_table().trim() + "'");
            dbService.addPersistentWhere("prop_conf.FILTER_FIELD='" + prop_confObject_current.getFilter_field().trim() + "'");
            dbService.addPersistentWhere("prop_conf.FILTER_VALUE='" + prop_confObject_current.getFilter_value().trim() + "'");
            List<prop_confObject> prop_confObject_List = dbService.getResult();
            try {
                if (!prop_confObject_List.isEmpty()) {
                    // When several rows match, the first one in result order is used.
                    propID = prop_confObject_List.get(0).getPropid(); // Eksisterer allerede, henter bare propid
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Vi fant ikke den, må derfor lagre den 
            if (propID == 0) {
                dbService.ny();
                dbService.lagre(prop_confObject_current);
                propID = prop_confObject_current.getPropid();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return propID;
    }
	
	
    /**
     * Maps each child's trimmed name to its propid. Two children with the same name share one key,
     * and the later one in PROP_INDEX order overwrites the earlier one.
     */
    public static Map<String,Integer> getPropConfMAP_ByParentId(int parentID){
        Map<String,Integer> confPropList = new HashMap<>();
        List<prop_confObject> confPropList_existing = PropUtil.getPropConfByParentId(parentID);
        for (prop_confObject propConf : confPropList_existing) {
            confPropList.put(propConf.getName().trim(), propConf.getPropid());
        }
        return confPropList;
    }

	
    /**
     * First makes sure a VARER value exists for the item under this conf in group 0, holding no
     * value text. It then always inserts a new LINJE value carrying the given text, so each call
     * adds one more LINJE row. Failures at each step are printed and the method carries on.
     */
    public static void importPropValueForLinje(int propID, int linjeID, String vareid, String value) {
        try {
            // Hent den virituelle VARE propValueObject
            DBService<prop_valueObject> dbService = new DBService<>(prop_valueObject.class);
            // The VARER row is looked up by propid, table name, vareid and group 0, which is the
            // same key used when it is created below.
            prop_valueObject propValue = getPropValue(propID, "VARER", vareid, 0);
            if (propValue == null) {
                prop_valueObject propValueObject_vare = newPropValueObject(propID, "VARER", vareid, null, 0);
                try {
                    // The service is reset with ny() before each insert, following the same
                    // pattern as the other inserts in this class.
                    dbService.ny();
                    dbService.lagre(propValueObject_vare);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // Lagre egenskap med ekte linje referanse
            prop_valueObject propValueObject_linje = newPropValueObject(propID, "LINJE", linjeID+"", value, 0);
            try {
                dbService.ny();
                dbService.lagre(propValueObject_linje);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Inserts two fixed templates for VARER: one with four child fields and one with two. Nothing
     * is looked up first, so each run adds a new copy of both templates.
     */
    public static void importPropConf(int propIdTop, String parentNavn, Pair<Integer, String> subgrupper) {

        DBService<prop_confObject> dbService = new DBService<>(prop_confObject.class);
        dbService.ny();
        System.out.println("Lagre Produksjon MAL");
	//Master level */
        prop_confObject model1 = dbService.getModel();
        model1.setParent_id(0);
        model1.setName("Produksjon");
        model1.setType("list");
        model1.setTarget_table("VARER");
        dbService.lagre(model1);

        System.out.println("Lage subnivåer Produksjon MAL");
	//Sub1 level */ 
        prop_confObject prop_SubConfObject = new prop_confObject();
        // Each child takes its parent id from the saved template, so the template must be saved
        // before any child is built.
        prop_SubConfObject.setParent_id(model1.getPropid());
        prop_SubConfObject.setName("Kant opp (cm)");
        prop_SubConfObject.setType("integer");
        prop_SubConfObject.setDefault_value("10");
        prop_SubConfObject.setTarget_table(model1.getTarget_table());
        dbService.lagre(prop_SubConfObject);

        //Sub1 level */
        prop_SubConfObject = new prop_confObject();
        prop_SubConfObject.setParent_id(model1.getPropid());
        prop_SubConfObject.setName("Stingbredde (mm)");
        prop_SubConfObject.setType("integer");
        prop_SubConfObject.setDefault_value("10");
        prop_SubConfObject.setTarget_table(model1.getTarget_table());
        dbService.lagre(prop_SubConfObject);

        //Sub1 level */
        prop_SubConfObject = new prop_confObject();
        prop_SubConfObject.setParent_id(model1.getPropid());
        prop_SubConfObject.setName("Søm oppe");
        prop_SubConfObject.setType("String");
        prop_SubConfObject.setDefault_value("Kryssting");
        prop_SubConfObject.setTarget_table(model1.getTarget_table());
        dbService.lagre(prop_SubConfObject);

        //Sub1 level */
        prop_SubConfObject = new prop_confObject();
        prop_SubConfObject.setParent_id(model1.getPropid());
        prop_SubConfObject.setName("Kommentar");
        prop_SubConfObject.setType("String");
        prop_SubConfObject.setDefault_value("");
        prop_SubConfObject.setTarget_table(model1.getTarget_table());
        dbService.lagre(prop_SubConfObject);

        // 2ND MASTER MAL
        System.out.println("Lagre Vasketagg MAL");
	//Master level */

        dbService.ny();
        model1 = dbService.getModel();
        model1.setParent_id(0);
        model1.setName("Vasketagg");
        model1.setType("list");
        model1.setTarget_table("VARER");
        dbService.lagre(model1);

        System.out.println("Lage subnivåer Vasketagg MAL");
	//Sub1 level */ 
        prop_SubConfObject = new prop_confObject();
        // These children take the second template's propid, because model1 now refers to it.
        prop_SubConfObject.setParent_id(model1.getPropid());
        prop_SubConfObject.setName("Stryking");
        prop_SubConfObject.setType("string");
        prop_SubConfObject.setDefault_value("");
        prop_SubConfObject.setTarget_table(model1.getTarget_table());
        dbService.lagre(prop_SubConfObject);

        prop_SubConfObject = new prop_confObject();
        prop_SubConfObject.setParent_id(model1.getPropid());
        prop_SubConfObject.setName("Vask");
        prop_SubConfObject.setType("string");
        prop_SubConfObject.setDefault_value("40");
        prop_SubConfObject.setTarget_table(model1.getTarget_table());
        dbService.lagre(prop_SubConfObject);

        newPropValueObject(10, "VARER", "1", "XXX", 0);

    }

    /**
     * A null type counts as "string". The match ignores case, so "String" and "string", both of
     * which are stored by this class, find the same type. Simple types are searched first and
     * group types after them. Example: "grid" while the alarm option is off finds no match in
     * either loop and throws IllegalArgumentException.
     */
    public static PropType getTypeForProp(String type) {
        if (type == null) {
            type = "string"; //default
        }
        //Vi må gå begge veier for å sjekke både "enkle" propertyTyper og gruppeProperty-typer (list or grid.)
        //Vi begynner med "enkel".

        for (PropType t : getPropTypes()) {
            String id = "string";
            // A type whose getId is null is treated as having id "string" in this loop and "list"
            // in the next one.
            if (t.getId() != null) {
                id = t.getId();
            }
            if (type.equalsIgnoreCase(id)) {
                return t;
            }
        }
        //Og her er retur for gruppeType
        for (PropType t : getPropGroupTypes()) {
            String id = "list";
            if (t.getId() != null) {
                id = t.getId();
            }
            if (type.equalsIgnoreCase(id)) {
                return t;
            }
        }
        throw new IllegalArgumentException(type + " er ikke en gyldig type");
    }

    public static PropType getTypeForProp(prop_confObject conf) {
        String type = conf.getType();
        return getTypeForProp(type);
    }

    /**
     * Gjør ingenting. Se varianten som tar imot currentItems.
     *
     * @param itemsThatShouldExist
     * @param table_name
     * @param table_record_id
     */
    public static void ensureItemsExists(List<prop_confObject> itemsThatShouldExist, String table_name, String table_record_id) {
    }

    /**
     * Groups the current values by group id. For each group it copies the expected conf list,
     * removes every conf already present in the group, and creates values for the rest. Only
     * groups that already hold at least one value are visited, so an empty currentItems creates
     * nothing.
     */
    public static void ensureItemsExists(List<prop_confObject> itemsThatShouldExist, List<prop_valueObject> currentItems, String table_name, String table_record_id) {
        ListMap<Integer, prop_valueObject> currentValue = new ListMap<>();
        //Lag grupper av de eksisterende verdiene.
        for (prop_valueObject p : currentItems) {
            currentValue.add(p.getGroup_id(), p);
        }
        //Se i hver gruppe av items om det mangler noe.
        for (Map.Entry<Integer, List<prop_valueObject>> entrySet : currentValue.entrySet()) {
            Integer groupid = entrySet.getKey();
            List<prop_valueObject> value = entrySet.getValue();
            List<prop_confObject> missingElementsForGroup = new ArrayList<>(itemsThatShouldExist);

            for (prop_valueObject p : value) {
                // ArrayList.remove(Object) calls equals on its argument with each element, so this
                // anonymous object matches the first conf whose propid equals the value's propid
                // and removes it.
                missingElementsForGroup.remove(new Object() {
                    @Override
                    public boolean equals(Object obj) {
                        prop_confObject p2 = (prop_confObject) obj;
                        return p.getPropid() == p2.getPropid();
                    }

                });
            }
            addElementsToGroup(missingElementsForGroup, groupid, table_name, table_record_id);

        }

    }

    /**
     * Builds one value object per missing conf, using that conf's default value and the group id
     * of the group being filled.
     */
    private static void addElementsToGroup(List<prop_confObject> missingElementsForGroup, Integer groupid, String table_name, String table_record_id) {
        for (prop_confObject propConf : missingElementsForGroup) {
            newPropValueObject(propConf.getPropid(), table_name, table_record_id, propConf.getDefault_value(), groupid);
        }

    }

    /**
     * Loads the template's children, limited to those whose target table equals table_name. For a
     * grid with ny true, it computes a fresh group id and creates a saved value for every child in
     * that group. Otherwise it looks up each child's value in group_id and creates and saves only
     * the missing ones.
     */
    public static List<PropValueModel> getPropValues(prop_confObject parentConf, String table_name, String table_record_id, boolean ny, int group_id) {
        List<prop_confObject> propConfByParentId = PropUtil.getPropConfByParentId(table_name, parentConf.getPropid());
        List<PropValueModel> list = new ArrayList<>();
        if (parentConf.getType().equals("grid") && ny) {
            // The placeholder is always replaced, either by the query result or by 0.
            group_id = Integer.MAX_VALUE;
            System.out.println("NY GRID KOMMER HIT%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
            try (jData sql = new jData()) {
                // The next group is one past the highest group id used by any child of this
                // template for the record; for example, existing groups 0 and 1 give 2.
                String qry = "select (max(group_id)+1) NEW_GROUP_ID from prop_value, prop_conf where  "
                        + "prop_value.TABLE_NAME='" + table_name + "' and "
                        + "prop_value.TABLE_RECORD_ID='" + table_record_id + "' "
                        + " and  prop_value.PROPID=prop_conf.PROPID and prop_conf.PARENT_ID=" + parentConf.getPropid();
                System.out.println(" ER GRIDMODUS\n" + "===========================" + "  group getter qry = \n\n" + qry);
                sql.query(qry);
                if (sql.gotoFirst()) {
                    group_id = sql.getPropertyint("NEW_GROUP_ID");
                    System.out.println("newGroupId from SQL : " + group_id);
                } else {
                    group_id = 0;
                    System.out.println("newGroupId default første record : " + group_id);
                }
            }

        }
        //Hvis du ber om en kjent gruppeId vil den fungere som normalt

        for (prop_confObject propConf : propConfByParentId) {
            prop_valueObject propValue = getPropValue(propConf, table_name, table_record_id, group_id);
            //Hvis vi ikke fant en verdi PÅ DEN POSISJONEN , må vi lage en ny, og den skal i såfall alltid fylles med en ny neste ledig nr på GRID HVIS vi ber om det (altså når ny == true). 
            if (propValue == null || (parentConf.getType().equals("grid") && ny)) {
                propValue = newPropValueObject(propConf.getPropid(), table_name, table_record_id, propConf.getDefault_value(), group_id);
                savePropValue(propValue);
                System.out.println("ETTER SAVE NY propValue: " + propValue + "   " + parentConf.getType() + "  ny=" + ny + " groupid : " + propValue.getGroup_id());
            }

            String default_value = propConf.getDefault_value();
            List<String> listValues;
            if (default_value == null) {
                listValues = null;
            } else {
                // A default containing ';' becomes the list of choices; for example "a;b;c" gives
                // [a, b, c], and newPropValueObject stores "a" as the starting value.
                if (default_value.contains(";")) {
                    listValues = Arrays.asList(default_value.split(";"));
                } else {
                    listValues = null;
                }
            }
            list.add(new PropValueModel(parentConf, propConf, propValue, listValues));
        }
        return list;
    }

    /**
     * Loads one conf by its id through the service and returns the service's model.
     */
    public static prop_confObject getPropConf(int propid) {
        DBService<prop_confObject> dbService = new DBService<>(prop_confObject.class);
        dbService.hente(ModelObject.DATA_EQUAL, propid);
        return dbService.getModel();
    }

    /**
     * Returns every value held by the record, across all confs and groups.
     */
    public static List<prop_valueObject> getPropValueList(String table_name, String table_record_id) {
        DBService<prop_valueObject> dbService = new DBService<>(prop_valueObject.class);
        dbService.addPersistentWhere("prop_value.table_name='" + table_name + "' and prop_value.table_record_id='" + table_record_id + "'");
        return dbService.getResult();
    }

    public static prop_valueObject getPropValue(prop_confObject propConf, String table_name, String table_record_id, int group_id) {
        return getPropValue(propConf.getPropid(), table_name, table_record_id, group_id);

    }

    public static prop_valueObject getPropValue(int propid, String table_name, String table_record_id, int group_id) {
        DBService<prop_valueObject> dbService = new DBService<>(prop_valueObject.class);
        // Matches on all four keys at once: propid, table, record and group.
        String where = "prop_value.propid=" + propid + " and prop_value.table_name='" + table_name + "' and prop_value.table_record_id='" + table_record_id + "'" + " and prop_value.group_id=" + group_id;
        dbService.addPersistentWhere(where);
        if (!dbService.getResult().isEmpty()) {
            try {
                // When several rows share the same key, the first one is returned; when none
                // match, the method returns null.
                return dbService.getResult().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static List<prop_confObject> getPropConfByParentId(String targetTable, int parentid) {
        return getPropConfByParentId(targetTable, null, parentid);
    }

    public static List<prop_confObject> getPropConfByParentId(int parentid) {
        return getPropConfByParentId(null, null, parentid);
    }

    /**
     * A null dbkey marks an object that has never been stored, so ny() is called first to insert
     * it; otherwise the existing row is updated.
     */
    public static prop_valueObject savePropValue(prop_valueObject model) {
        System.out.println("her skal vi sav prop_valueObject. DBKey = " + model.getDbkey());
        DBService<prop_valueObject> dbService = new DBService<>(prop_valueObject.class);
        if (model.getDbkey() == null) {
            dbService.ny();
            System.out.println("Lager ny prop_valueObject");
        }
        dbService.lagre(model);
        return dbService.getModel();

    }

    /**
     * Deletes the values of one conf across every record and returns the number of rows removed.
     * Any exception returns 0, the same value as when nothing was deleted.
     */
    public static int deletePropConfValues(int propid) {
        System.out.println("her skal vi slette alle values med propid = " + propid);
        try (jData sql = new jData()) {
            return sql.queryUpdateInt("delete from prop_value where propid=" + propid);
        } catch (Exception e) {
            return 0;

        }
    }

    public static int deletePropValuesByPropValueId(int propValueId) {
        System.out.println("her skal vi slette alle value med prop_value_id = " + propValueId);
        try (jData sql = new jData()) {
            return sql.queryUpdateInt("delete from prop_value where prop_value_id=" + propValueId);
        } catch (Exception e) {
            return 0;

        }
    }

    /**
     * Copies the text being edited in the virtual value into the stored value object, then saves
     * that object through EntityService.
     */
    public static void savePropValue(PropValueModel model) {
        PropValue virtual_value = model.getVirtual_value();
        model.getValue().setValue(virtual_value.getValue());
        EntityService.save(model.getValue());
    }

    /**
     * Opprett en ny propertyverdi
     *
     * @param propid
     * @param table_name
     * @param table_record_id
     * @param default_value
     * @param group_id
     * @return
     */
    private static prop_valueObject newPropValueObject(int propid, String table_name, String table_record_id, String default_value, int group_id) {
        prop_valueObject prop_valueObject1 = new prop_valueObject();
        prop_valueObject1.setTable_name(table_name);
        prop_valueObject1.setTable_record_id(table_record_id);
        prop_valueObject1.setPropid(propid);
        if (default_value != null) {
            int indexOf = default_value.indexOf(";");
            if (indexOf > 0) {
                prop_valueObject1.setValue(default_value.substring(0, indexOf));
            } else {
                prop_valueObject1.setValue(default_value);
            }
        }
        prop_valueObject1.setGroup_id(group_id);
        return prop_valueObject1;
    }

    /**
     * Builds a table of a template's children. The recipe name keys the stored table settings, and
     * only name, default value, index and description can be edited, not table or type.
     */
    public static GarrevexTable<prop_confObject> getPropConfChildrenTable(int parentPropId, String target_table) {
        List<prop_confObject> propConfList = PropUtil.getPropConfByParentId(target_table, parentPropId);
        GarrevexTablePersistableRecipe propTable = new GarrevexTablePersistableRecipe("prop_ConfAdmin4");
        propTable.getVisibleColumnsInOrder().addAll(Arrays.asList("target_table", "name", "type", "default_value", "prop_index", "prop_desc"));
        propTable.getEditableColumns().addAll(Arrays.asList("name", "default_value", "prop_index", "prop_desc"));
        propTable.setSortingColumn("prop_index");
        return GarrevexTableFactory.createTable(propTable, propConfList, new prop_confObject());
    }

    /**
     * Builds a row with a combo of the top-level templates for table_name and three buttons. "Bruk
     * mal" applies the selected template to the record, the edit button opens the template dialog,
     * and "Ny mal" creates a new template. The edit and apply buttons fall back to the
     * new-template action after a yes answer when nothing is selected.
     */
    static JPanel propConfForTableRecordSelector(PropValueComponent parent, String table_name, String table_record_id) {
        JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JComboBox confCombo = new JComboBox<>(PropUtil.getPropConfByParentId(table_name, 0).toArray());
        // The prototype value sizes the combo to the width of twenty characters, whatever the
        // template names are.
        confCombo.setPrototypeDisplayValue("12345678901234567890");
        confCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(
                    JList<?> list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof prop_confObject) {
                    prop_confObject t = (prop_confObject) value;
                    if (t != null) {
                        // Shows the name followed by the type in parentheses, for example
                        // "Size(list)".
                        setText(t.getName() + "(" + t.getType() + ")");
                    }
                }
                return this;
            }
        });
        ComboBoxSearchable searchable = new ComboBoxSearchable(confCombo) {
            @Override
            protected String convertElementToString(Object o) {
                // Type-ahead search matches on the template name only.
                return ((prop_confObject) o).getName();
            }
        };
        searchable.installListeners();

        JideButton newGroupButton = new JideButton(new AbstractNewAction("Ny mal") {
            @Override
            public void actionPerformed(ActionEvent e) {
                prop_confObject prop_confObject1 = new prop_confObject();
                prop_confObject1.setParent_id(0);
                prop_confObject1.setTarget_table(table_name);
                prop_confObject1.setType("string");
                PropConfComponent propConfComponent = new PropConfComponent(parent, prop_confObject1, true);
                propConfComponent.showDialogInCenter();
                // The new template is added to the combo only once it has been saved.
                if (prop_confObject1.getPropid() != 0) {
                    confCombo.addItem(prop_confObject1);
                }
            }

        });

        JideButton editGroupButton = new JideButton(new AbstractEditAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (confCombo.getSelectedItem() != null) {
                    PropConfComponent propConfComponent = new PropConfComponent(parent, (prop_confObject) confCombo.getSelectedItem(), false);
                    propConfComponent.showDialogInCenter();
                } else if (QuestionDialogHelper.showQuestionMessageBox("Ingen egenskaper", "Ønsker du og opprette ny?")) {
                    newGroupButton.doClick();
                }

            }
        });
        JideButton confButton = new JideButton(new AbstractAction("Bruk mal", GarrevexIcons.getIcon("images/16/add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (confCombo.getSelectedItem() != null) {
                    // Applies the template with ny true and group 0. For a grid this appends a new
                    // group, and for a list it creates any missing values in group 0. The refresh
                    // then reloads the panel from the database.
                    PropUtil.getPropValues((prop_confObject) confCombo.getSelectedItem(), table_name, table_record_id, true, 0);
                    parent.refresh();
                } else if (QuestionDialogHelper.showQuestionMessageBox("Ingen egenskaper", "Ønsker du og opprette ny?")) {
                    newGroupButton.doClick();
                }
            }
        });
        UiUtils.enterPressesWhenFocused(confButton, newGroupButton);
        UiUtils.enterNextFocus(confCombo);
        wrapper.add(new JLabel("Mal: "));
        wrapper.add(confCombo);
        wrapper.add(confButton);
        wrapper.add(editGroupButton);
        wrapper.add(newGroupButton);
        return wrapper;

    }

    /**
     * Denne funksjonen lager en tabellmodell med en kolonne per element og
     * en rad med verdiene. Alle elementers del må da genereres først
     *
     * @param propValues
     * @return
     */
    public static DefaultTableModel addGridRows(List<PropValueModel> propValues) {
        // Builds a table model with one column per value model, headed by the property name, and a
        // single row with the values as text. A null value becomes the text "null" through string
        // concatenation.
        int columnCount = propValues.size();
        String[] header = new String[columnCount];
        int iHeader = 0;
        /*
       * Kolonne header = navnet på hver egenskap
         */
        for (PropValueModel prop : propValues) {
            String columnName = prop.getName();

            header[iHeader] = columnName;
            iHeader++;
        }
        DefaultTableModel dtm = new DefaultTableModel((Object[][]) null, header);
        int iRow = 0;
        Object[] rowData = new Object[columnCount];
        for (PropValueModel prop : propValues) {
            String value = prop.getValue().getValue() + "";
            ActionListener ac = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String toString = e.getSource().toString();
                    prop.getValue().setValue(toString);
                    PropUtil.savePropValue(prop.getValue());

                }
            };
            // The counter advances once per model, so each value lands in the column whose header
            // it shares.
            rowData[iRow] = value;
            iRow++;
        }
        dtm.addRow(rowData);
        return dtm;
    }
      
    /**
     * Returns the stored values of every child of the template for the record, across all groups,
     * in the children's PROP_INDEX order. Nothing is created here.
     */
    public static List<prop_valueObject> getPropValuesForConf(prop_confObject parentConf, String table_name, String table_record_id) {

        List<prop_confObject> propConfByParentId = PropUtil.getPropConfByParentId(table_name, parentConf.getPropid());
        List<prop_valueObject> list = new ArrayList<>();
        for (prop_confObject propConf : propConfByParentId) {
            String where = "prop_value.propid=" + propConf.getPropid() + " and prop_value.table_name='" + table_name + "' and prop_value.table_record_id='" + table_record_id + "'";
            List<prop_valueObject> all = EntityService.getAll(prop_valueObject.class, where);
            list.addAll(all);
        }
        return list;
    }

    /**
     * Henter verdiene for barna av parentConf i den gitte gruppen, og oppretter
     * de som mangler.
     *
     * @param parentConf
     * @param table_name
     * @param table_record_id
     * @param ny brukes ikke
     * @param group_id
     * @return
     */
    public static Collection<? extends PropValueModel> getPropValuesForOrderLine(prop_confObject parentConf, String table_name, String table_record_id, boolean ny, int group_id) {
        // Unlike getPropValues, the children are not filtered by target table and no new grid
        // group is computed; only values missing in the given group are created and saved.
        List<PropValueModel> list = new ArrayList<>();
        List<prop_confObject> propConfByParentId = getPropConfByParentId(parentConf.getPropid());

        for (prop_confObject propConf : propConfByParentId) {
            prop_valueObject propValue = getPropValue(propConf, table_name, table_record_id, group_id);
            if (propValue == null) {
                propValue = newPropValueObject(propConf.getPropid(), table_name, table_record_id, propConf.getDefault_value(), group_id);
                savePropValue(propValue);
                System.out.println("ETTER SAVE NY propValue: " + propValue + "   " + parentConf.getType() + " groupid : " + propValue.getGroup_id());
            }

            String default_value = propConf.getDefault_value();
            List<String> listValues;
            if (default_value == null) {
                listValues = null;
            } else {
                if (default_value.contains(";")) {
                    listValues = Arrays.asList(default_value.split(";"));
                } else {
                    listValues = null;
                }
            }
            list.add(new PropValueModel(parentConf, propConf, propValue, listValues));
        }
        return list;
    }

    /**
     * Reads the distinct group ids the record uses under template p, then loads each group through
     * getPropValues with ny false. The rows are concatenated group by group; for example, two
     * groups and three children give six models.
     */
    public static List<PropValueModel> getPropValueModelList(prop_confObject p, String table_name, String table_record_id) {
        List<PropValueModel> rows = new ArrayList<PropValueModel>();
        String qryLoop;
        try (jData sql = new jData()) {
            qryLoop = "SELECT distinct prop_value.GROUP_ID from prop_value, prop_conf conf, prop_conf parentConf\n"
                    + "where conf.PROPID = prop_value.PROPID "
                    + " and parentConf.PROPID = conf.PARENT_ID "
                    + "and prop_value.TABLE_NAME='" + table_name + "' "
                    + "and prop_value.TABLE_RECORD_ID='" + table_record_id + "' "
                    + "and conf.PARENT_ID=" + p.getPropid() + " "
                    + "ORDER BY conf.PROP_INDEX";
            System.out.println("qryLoop: " + qryLoop);
            sql.query(qryLoop);
            if (sql.gotoFirst()) {
                do {
                    int loopGroupId = sql.getPropertyint("GROUP_ID");
                    System.out.println("##START LOOPER GROUPID: " + loopGroupId);
                    List<PropValueModel> pList = getPropValues(p, table_name, table_record_id, false, loopGroupId);
                    rows.addAll(pList);

                } while (sql.gotoNext());
            }

        }
        return rows;
    }

    /**
     * Henter parent-egenskapen (type "list") med gitt navn, og oppretter den
     * hvis den ikke finnes.
     *
     * @param itemConfPropName
     * @return
     */
    public static prop_confObject generatePropConfParentSingle(String itemConfPropName) {
        // Uses the given name both as the template name and as its target table. It looks for a
        // top-level list template with that name and target table, replaces the new object with
        // the first match, and saves the new object only when nothing matched. Exceptions are
        // printed, and the object is returned even if it was never saved.
        prop_confObject prop_confObject_parent = new prop_confObject();
        try {
            prop_confObject_parent.setParent_id(0);
            prop_confObject_parent.setName(itemConfPropName.trim());
            prop_confObject_parent.setType("list");
            prop_confObject_parent.setTarget_table(itemConfPropName.trim());
            DBService<prop_confObject> dbService = new DBService<>(prop_confObject.class);
            dbService.addPersistentWhere("prop_conf.PARENT_ID=0");
            dbService.addPersistentWhere("prop_conf.NAME='" + prop_confObject_parent.getName().trim() + "'");
            dbService.addPersistentWhere("prop_conf.TYPE='" + prop_confObject_parent.getType().trim() + "'");
            dbService.addPersistentWhere("prop_conf.TARGET_TABLE='" + prop_confObject_parent.getTarget_table().trim() + "'");
            List<prop_confObject> prop_confObject_List = dbService.getResult();
            try {
                if (!prop_confObject_List.isEmpty()) {
                    prop_confObject_parent = prop_confObject_List.get(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Vi fant ikke den, må derfor lgre den 
            if (prop_confObject_parent.getPropid() <= 0) {
                dbService.ny();
                dbService.lagre(prop_confObject_parent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return prop_confObject_parent;
    }

    /**
     * A panel for records that use one template per table: the template named after table_name,
     * created on first use. "Bruk Egenskaper" applies it with ny true and group 0, then refreshes;
     * "Editer Egenskaper" opens it in the template dialog.
     */
    public static JPanel propConfForTableRecordSelectorSingle(PropValueComponent parent, String table_name, String table_record_id) {

        //UseConf
        JideButton useConfBtn = new JideButton(new AbstractAction("Bruk Egenskaper", GarrevexIcons.getIcon("images/16/add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Den eneste egenskapen
                prop_confObject prop_confObject_parent = generatePropConfParentSingle(table_name);
                PropUtil.getPropValues(prop_confObject_parent, table_name, table_record_id, true, 0);
                parent.refresh();

            }
        });
        JPanel useConfBtnPn = new JPanel();
        useConfBtnPn.add(useConfBtn);

        //EditConf
        JideButton editConfBtn = new JideButton(new AbstractAction("Editer Egenskaper", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Den eneste egenskapen
                prop_confObject prop_confObject_parent = generatePropConfParentSingle(table_name);
                PropConfComponent propConfComponent = new PropConfComponent(parent, prop_confObject_parent, false);
                propConfComponent.showDialogInCenter();
            }
        });
        JPanel editConfBtnPn = new JPanel();
        editConfBtnPn.add(editConfBtn);

        //Layout
        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(useConfBtnPn, BorderLayout.WEST);
        wrapper.add(editConfBtnPn, BorderLayout.EAST);
        return wrapper;

    }
}
