/*
 * Binds a JComboBox to a JGoodies ValueModel and fills it from a SQL query whose first column
 * gives each comboUnit's id and whose second gives its shown name. The list lives in an
 * IndirectListModel (holder) and the selected unit in selectionHolder, and a ComboBoxAdapter joins
 * the two to the Swing model. A selection change writes the unit's id into valueModel, converted
 * to the type of its current value. A change of valueModel selects the entry whose id prints the
 * same. Changes of the optional filter models rerun the query with their values as parameters 1
 * and 2, and a registered data event reruns it while keeping the selected position.
 */
package com.garrevex.olfi.modules.combo;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.list.IndirectListModel;
import com.jgoodies.binding.list.ObservableList;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.eventhandler.dataEventInterface;
import com.garrevex.dataObjects.eventhandler.dataModelEvent;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.KeyStroke;

public class zCombo extends JComboBox implements dataEventInterface {

    /**
     * Ready-made queries for callers to pass as sql; reloadData reads the first column as the id
     * and the second, as bytes, as the name, so column order matters and column names don't.
     */
    public static String leveringsmaate = "select leveringsmateid, navn from leveringsmate order by leveringsmateid";
    public static String leveringsbet = "select leveringsbetid, navn from leveringsbet order by leveringsbetid";
    public static String kundetype = "select kundetypeid, navn from kundetype order by kundetypeid";
    public static String enhetstype="select enhetstypeid, navn from enhetstype order by enhetstypeid";
    public static String sektorkode = "select sektorkodeid, navn from sektorkode order by sektorkodeid";
    public static String abogruppe = "select abogruppeid, navn from abogruppe order by navn";
    public static String hovedkontor = "select kundeid, navn from kunde where hovedkontor=1 order by navn";
    public static String bankkonto = "SELECT bankkontoid, navn as navn FROM bankkonto order by bankkontoid";
    public static String betalingsmate = "SELECT betalingsmateid, navn as navn FROM betalingsmate order by betalingsmateid";
    public static String motposttype = "SELECT motposttypeid,navn FROM motposttype WHERE vises=1 ORDER BY sort";
    public static String motkonto = "SELECT motkontoid, navn FROM motkonto  WHERE vises=1  ORDER BY sort";
    public static String stilling = "SELECT stillingid, navn FROM stilling order by navn";
    public static String lisenser = "SELECT vareid, varenavn FROM varer where varetypeid=999 order by varenavn";
    public static String databaser = "SELECT vareid, varenavn FROM varer where varetypeid=888 order by varenavn";
    public static String mvabehandlingskode = "SELECT mvabehandlingskodeid, CONCAT_WS(' - ',mvabehandlingskodeid,navn) as name FROM mvabehandlingskode order by mvabehandlingskodeid";
    public static String mvakode = "SELECT mvakodeid, navn FROM mvakode order by standard desc";
    public static String mvatype = "SELECT mvatypeid, navn FROM mvatype order by mvatypeid";
    public static String betalingsbet = "select betalingsbetid, navn from betalingsbet order by betalingsbetid";
    public static String lager = "select lagerid, concat(cast(lagerid as CHAR),' ',navn) as navn  from lager order by navn";
    public static String salgsLager = "select lagerid, concat(cast(lagerid as CHAR),' ',navn) as navn  from lager where salgslager=1 order by navn";
    /**
     * The year is selected twice so it serves as both id and name.
     */
    public static String foringsaar = "SELECT distinct foringsaar , foringsaar FROM kontoposter order by foringsaar desc";
    public static String avdeling = "select avdelingid, navn from avdeling order by navn";
    public static String variant = "select id, navn from variant order by navn";
    public static String varekatalog = "select varekatalogid, navn from varekatalog order by navn";
    public static String varesortiment = "select sortimentavtaleid, sortimentavtalenavn from sortimentavtale order by sortimentavtalenavn";
    public static String provisjon = "select PROVISJONSID, navn from provisjon order by navn";
    public static String prosjekt = "select prosjektid, navn from prosjekt order by navn";
    public static String dimensjon1 = "select dimensjon1id, navn from dimensjon1 order by navn";
    public static String dimensjon2 = "select dimensjon2id, navn from dimensjon2 order by navn";
    public static String register = "SELECT system_metadataid, navn FROM system_metadata WHERE typeid=1 ORDER BY navn";
    public static String varetype = "select varetypeid, navn from varetype order by sort, navn";
    public static String subreport = "select rapporterid, navn from rapporter where issuberport = 1 order by navn ";
    public static String statistikkplass = "select statistikkplassid, navn from statistikkplass order by statistikkplassid";
    public static String ordretype = "SELECT ordretypeid, navn FROM ordretype WHERE synlig=1 AND ordretypeid <> 500 AND ordretypeid < 900 and is_group=0 ORDER BY ordretypeid";
    public static String ordretype_is_group = "SELECT ordretypeid, navn FROM ordretype WHERE synlig=1 AND ordretypeid <> 500 AND ordretypeid < 900 and is_group=1 ORDER BY ordretypeid";
    public static String selger = "select selgerid, navn from selger where selger.SELGER=1 order by navn ";
    public static String ordretype_under400 = "SELECT ordretypeid, navn FROM ordretype WHERE synlig=1 AND ordretypeid < 400 and is_group=0 ORDER BY ordretypeid";
    public static String innkjoptype = "SELECT ordretypeid, navn FROM ordretype WHERE synlig=1 AND ordretypeid > 10000 ORDER BY ordretypeid";
    public static String kidtype = "select kidformatid, navn from kidformat ORDER BY navn";
    public static String prisavtale = "select prisavtaleid, navn from prisavtale ORDER BY navn";
    public static String fastprisavtale = "select fastprisavtaleid, navn from fastprisavtale ORDER BY navn";
    public static String bilagsart = "select bilagsartid, CONCAT(bilagsartid,CONCAT(' - ',navn))  as navn from bilagsart order by bilagsartid";
    public static String basisenhet = "SELECT enhetid,  CONCAT(enhetid,' ,  ',enhetnavn)   FROM enhet ORDER BY enhetnavn";
    public static String blankett=" select blankett.BLANKETTID, blankett.NAVN from blankett order by blankett.BLANKETTID";
    /**
     * Holds the selected entry; the adapter reads and writes it, and comboPropertyChangeListener
     * forwards its changes to valueModel.
     */
    private ValueModel selectionHolder = new ValueHolder();
    private ValueModel valueModel = null;
    /**
     * Its value is bound as query parameter 1, and secondFilterValueModel's value as parameter 2.
     */
    private ValueModel filterValueModel = null;
    private ValueModel secondFilterValueModel = null;
    private ComboBoxAdapter adapter;
    /**
     * Keeps the list the adapter shows; reloadData and addUnit hand it listModel, which reloadData
     * replaces with a new list each time.
     */
    private IndirectListModel holder;
    private String blankName = "";
    /**
     * When set, each reload puts an entry with id "0" and the name blankName ahead of the query
     * rows.
     */
    private boolean blankLine = false;
    private String sql;
    private ObservableList listModel;

    public zCombo(ValueModel valueModel) {
        SearchableUtils.installSearchable(this);
        if (valueModel != null) {
            this.valueModel = valueModel;
        }

        // holder must exist before reloadData, which ends by handing it the new list.
        holder = new IndirectListModel((java.util.List) new ArrayListModel());
        Set set = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
        // The traversal key set is copied into a HashSet so ENTER can be added; with it, Enter
        // moves focus to the next component like Tab.
        set = new HashSet(set);
        set.add(forward);
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
        // This constructor never sets sql, so this reload only gives holder an empty list for
        // addUnit to fill.
        reloadData(null);

        adapter = new ComboBoxAdapter(holder, selectionHolder);
        setModel(adapter);
        selectionHolder.addValueChangeListener(new comboPropertyChangeListener());
        if (valueModel != null) {
            this.valueModel.addValueChangeListener(new comboValueChangeListener());
        }
        if (filterValueModel != null) {
            filterValueModel.addValueChangeListener(new ValueChangeListener());
        }
    }

    public zCombo(ValueModel valueModel, String sql, ValueModel filterValueModel, boolean blankLine) {
        this(valueModel, sql, filterValueModel, null, blankLine);
    }

    public void setBlankLine(boolean blankLine) {
        this.blankLine = blankLine;
    }

    public void setBlankName(String blankName) {
        this.blankName = blankName;
    }

    public zCombo(ValueModel valueModel, String sql, ValueModel filterValueModel, ValueModel secondFilterValueModel, boolean blankLine) {
        SearchableUtils.installSearchable(this);
        this.blankLine = blankLine;
        if (valueModel != null) {
            this.valueModel = valueModel;
        }
        if (filterValueModel != null) {
            this.filterValueModel = filterValueModel;
        }
        if (secondFilterValueModel != null) {
            this.secondFilterValueModel = secondFilterValueModel;
        }
        // sql is stored before reloadFiltered, which needs it together with the filter models set
        // above.
        this.sql = sql;
        holder = new IndirectListModel((java.util.List) new ArrayListModel());
        Set set = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
        set = new HashSet(set);
        set.add(forward);
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

        // The first load uses the filter values current at construction time; later changes arrive
        // through the listeners added below.
        reloadFiltered();
        adapter = new ComboBoxAdapter(holder, selectionHolder);
        setModel(adapter);
        selectionHolder.addValueChangeListener(new comboPropertyChangeListener());
        if (valueModel != null) {
            this.valueModel.addValueChangeListener(new comboValueChangeListener());
        }
        if (filterValueModel != null) {
            filterValueModel.addValueChangeListener(new ValueChangeListener());
        }
        if (secondFilterValueModel != null) {
            secondFilterValueModel.addValueChangeListener(new ValueChangeListener2());
        }
    }

    /**
     * Denne må settes med class navnet
     * som skal oppdateres.
     */
    private boolean listener = false;
    /**
     * Defaults to this object's runtime class; addRefreshListener replaces it and getListenerClass
     * reports it.
     */
    Class namec = this.getClass();

    public void addRefreshListener(Class name) {
        // Registration needs a valueModel and a class; otherwise the call does nothing.
        if (!listener && valueModel != null && name != null) {
            UpdateManager.INSTANCE.dataEvent.addMyEventListener(this);
            namec = name;
        }
    }

    public void myEventOccurred(dataModelEvent evt) {
        endret();
    }

    public Class getListenerClass() {
        return namec;
    }

    private void endret() {
        // Keeps the selected position rather than the selected id across the reload; with nothing
        // selected, index 0 is used.
        int i = 0;
        if (this.getSelectedIndex() != -1) {
            i = this.getSelectedIndex();
        }
        reloadFiltered();
        if (holder.getSize() == 0) {
            return;
        }
        // Steps back when the old index is one past the new end: with index 3 selected and three
        // entries after the reload, index 2 is selected.
        if (holder.getSize() == i) {
            i--;
        }
        comboUnit c = (comboUnit) holder.getElementAt(i);
        // Setting selectionHolder goes through comboPropertyChangeListener, so valueModel receives
        // the id of the newly selected entry.
        selectionHolder.setValue(c);
    }

    /**
     * Reloads the list with the current filter values. With both filters, string concatenation
     * turns a null value into the text "null"; with only the first, a null value becomes "".
     */
    private void reloadFiltered() {
        // Both filters give two parameters and only the first gives one; with no first filter the
        // query runs without parameters, even if a second filter model is set.
        if (filterValueModel != null && secondFilterValueModel != null) {
            reloadData(filterValueModel.getValue() + "", secondFilterValueModel.getValue() + "");
        } else if (filterValueModel != null) {
            reloadData(filterValueModel.getValue() != null ? filterValueModel.getValue() + "" : "");
        } else {
            reloadData(null);
        }
    }

    /**
     * Laster listen på nytt med parameter til spørringen.
     */
    public void reloadData(String data) {
        try {
            // Only parameter 1 is bound, and only when data isn't null.
            reloadData(data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadData(String data, String data2) {
        // A new list is made even when sql is null, so entries added with addUnit are dropped on
        // every reload.
        listModel = new ArrayListModel();
        if (sql != null) {
            jData jdata = new jData();
            try {
                // A scrollable result set is requested because the rows are read starting with
                // first().
                PreparedStatement stmt = jdata.conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                if (data != null) {
                    stmt.setString(1, data);
                }
                if (data2 != null) {
                    stmt.setString(2, data2);
                }
                ResultSet rs = stmt.executeQuery();
                // The blank entry is added only after the query has run, so a failing statement
                // leaves the list empty without it.
                if (blankLine) {
                    listModel.add(new comboUnit("0", blankName));
                }
                if (rs.first()) {
                    do {
                        try {
                            // The name is built from the column's bytes with the platform charset;
                            // a row that fails here, as one with a null name does, is skipped and
                            // the rest still load.
                            listModel.add(new comboUnit(rs.getObject(1), new String(rs.getBytes(2))));
                        } catch (Exception e) {
                        }
                    } while (rs.next());
                }
                rs.close();
                stmt.close();
            } catch (SQLException ex) {
            } finally {
                jdata.close();
            }
        }
        // holder gets the list last, including after an SQL error, when the list is empty.
        holder.setList(listModel);
    }

    public void addUnit(comboUnit unit, int index) {
        // Inserts into the current list and hands it to holder again; index must lie between 0 and
        // the list size.
        listModel.add(index, unit);
        holder.setList(listModel);
    }

    public void addUnit(comboUnit unit) {
        listModel.add(unit);
        holder.setList(listModel);
    }

    public void setnull() {
        // JComboBox passes a null selection to the adapter; comboPropertyChangeListener ignores
        // null, so valueModel keeps its value.
        setSelectedIndex(-1);
    }

    /**
     * Lytter til at verdimodellen forandres
     */
    private class comboValueChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            Object nyVerdi = "0";
            try {
                nyVerdi = evt.getNewValue();
                // A null from valueModel selects the entry matching defaultVaule; with no default
                // set the text "null" is compared, and unless an id prints as "null" the selection
                // is cleared.
                if (nyVerdi == null) {
                    setVerdi(getDefaultVaule());
                } else {
                    setVerdi(nyVerdi);
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * her kommer det inn verdier inn i combo boxen
     */
    public void setVerdi(Object verdi) {
        // Ids and the value are compared by their string forms, so Integer 5 matches an id of "5";
        // the loop doesn't stop at a match, so with duplicate ids the last match ends up selected.
        int size = holder.getSize();
        int i = 0;
        boolean found=false;
        if (holder.getSize() != 0) {
            do {
                comboUnit c = (comboUnit) holder.getElementAt(i);
                if (("" + c.getId()).equals("" + verdi)) {

                    selectionHolder.setValue(c);
                    found=true;
                }

            } while (++i != size);
        }
        // No match, including an empty list, clears the selection.
        if (!found) {
            setnull();
        }
    }

    /**
     * Lytter til at filterverdimodellen blir forandret
     */
    private class ValueChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (secondFilterValueModel != null) {
                // Unlike reloadFiltered, a null filter value is sent here as the text "null".
                reloadData(evt.getNewValue() + "", secondFilterValueModel.getValue() + "");
            } else {
                reloadData(evt.getNewValue() + "");
            }
        }
    }

    private class ValueChangeListener2 implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {

                // The first filter's current value stays parameter 1 while the new second value
                // becomes parameter 2.
                reloadData( filterValueModel.getValue() + "",evt.getNewValue() + "");

        }
    }
    

    /**
     * Lytter til at det velges en ny verdi i combo boxen
     */
    private class comboPropertyChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getNewValue() != null) {
                Object v = evt.getNewValue();
                // A String selection is written to valueModel as it is; anything else is read as a
                // comboUnit whose id property is fetched through a PresentationModel.
                if (v.getClass().isAssignableFrom(String.class)) {
                    valueModel.setValue(v);
                } else {
                    try {
                        comboUnit unit = (comboUnit) evt.getNewValue();
                        PresentationModel model = new PresentationModel(unit);
                        if (valueModel != null) {
                            // A null value is first set to "0" so its class can steer the
                            // conversion: selecting an entry with id 7 then writes the String "7".
                            if (valueModel.getValue() == null) {
                                valueModel.setValue("0");
                            }

                            // The id is converted to the class of the current value: Integer
                            // parses its string form, String takes its string form, and other
                            // classes leave valueModel as it was.
                            if (valueModel.getValue().getClass().isAssignableFrom(Integer.class)) {
                                valueModel.setValue(new Integer("" + model.getModel("id").getValue()));
                            } else if (valueModel.getValue().getClass().isAssignableFrom(char.class)) {
                                valueModel.setValue(model.getModel("id").getString());
                            } else if (valueModel.getValue().getClass().isAssignableFrom(String.class)) {
                                valueModel.setValue("" + model.getModel("id").getValue());
                            }
                        }
                    } catch (Exception e) {
                        // Conversion errors, such as a non-numeric id for an Integer value, are
                        // printed and valueModel keeps its current value.
                        System.err.println("Her går det gæli:  " + e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setNullValue(String blankName) {
        // Element 0 is renamed in place, which is the blank entry when blankLine is set; errors
        // such as an empty list are ignored, and later reloads use the stored name.
        try {
            ((comboUnit) this.getModel().getElementAt(0)).setName(blankName);
        } catch (Exception ex) {
        }
        this.blankName = blankName;
    }

    public String getBlankName() {
        return blankName;
    }
    
     /**
      * Entry id selected when valueModel turns null; see comboValueChangeListener.
      */
     private Object defaultVaule;

    public void setDefaultVaule(Object defaultVaule) {
        this.defaultVaule = defaultVaule;
    }

    public Object getDefaultVaule() {
        return defaultVaule;
    }
    
    

    public ValueModel getValueModel() {
        return valueModel;
    }
}
