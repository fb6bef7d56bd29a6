/*
 * Shows a product's storage locations and lets the user add, create, delete and move stock to
 * them. The form builds its components lazily on the first activate() call, guarded by the init
 * flag, and reloads the list on every activation. The main model's value is the product number
 * used as the key in every SQL statement. List entries carry warehouse id, location id and product
 * number so the delete and move actions can work on the selected row. After each change the list
 * is rebuilt from the database.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.combobox.AbstractComboBox;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.location.components.StorageNode;
import com.garrevex.olfi.modules.lager.location.components.StorageTreeCombo;
import com.garrevex.olfi.modules.lager.location.components.StorageType;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class formVarerLokasjon extends dataForm {
    /**
     * Main model holding the product number; it is assigned only in initForm, so getVnr depends on
     * initialization having run.
     */
    ValueModel model1;

    JList vlokasjoner;
    JButton add;
    JButton remove;

    AbstractComboBox treeComboBox;

    private String getVnr() {
        return model1.getValue().toString();
    }
    boolean init = false;

    DBService b;

    public formVarerLokasjon() {
        super(forms_2.getForm(forms_2.form_varelokasjon),new DBService<>(varelokasjonObject.class),forms_2.form_varelokasjon,forms_2.form_varelokasjon, false);
    }

    public void initForm() {
        // The flag is set before building so activate() never runs initForm twice.
        init = true;

        model1 = this.getMainModel();

        vlokasjoner = new JList();
        this.addMenuToJlist(vlokasjoner);
        JScrollPane jScrollPane2 = new JScrollPane();
        jScrollPane2.getViewport().add(vlokasjoner);

        // Both buttons come from the form definition by key, so these keys must exist in the
        // layout.
        add = this.getJButton("LEGGTIL");
        remove = this.getJButton("FJERN");

        add.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                StorageNode o = (StorageNode) treeComboBox.getSelectedItem();
                System.out.println(o.getParentid() + " " + o.getNodeID() + " " + o.getParentnavn() + " " + o.getNavn());


                // By default the selected node is a location and its parent is the warehouse.
                int id = o.getNodeID();
                int lager = o.getParentid();

                boolean flytende = false;

                // Choosing a warehouse node itself stores the warehouse with location id 0, e.g.
                // warehouse 5 gives (5, product, 0), while location 12 under warehouse 5 gives (5,
                // product, 12).
                if (o.getType() == StorageType.STORAGE) {
                    lager = o.getNodeID();
                    id = 0;
                    flytende = true;
                }

                jData data = new jData();

                try {
                    // Single quotes in the product number are doubled so the value stays inside
                    // its SQL string literal.
                    data.queryUpdateInt("INSERT INTO varelokasjon (LAGERID,VAREID,LOKASJONID) VALUES("
                            + lager + ",'" + getVnr().replace("'", "''") + "'," + id + ")");
                } finally {
                    data.close();
                }

                try {
                    // Any exception while reloading is swallowed, leaving the list as it was.
                    vlokasjoner.setListData(getMineLokasjonr(getVnr()));
                } catch (Exception ex) {
                }
            }
        });

        remove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                slettLokasjon();
            }
        });

        DBService b2 = new DBService<>(varelokasjonObject.class);
        b2.ny();

        b2.getPresentation().resetChanged();
        ValueModel lagerid = b2.getPresentation().getModel("lagerid");
        lagerid.addValueChangeListener(new lageridevent());

        treeComboBox = new StorageTreeCombo();

        // The storage tree replaces the LAGERNAVN placeholder and the location list replaces
        // TILGJENGELIG.
        this.replaceComponent("LAGERNAVN", treeComboBox);
        this.replaceComponent("TILGJENGELIG", jScrollPane2);

        // Warehouses are loaded sorted by name into a combo bound to vh, and the first one is
        // preselected.
        zCombo hlager = new zCombo(vh, "select lagerid, NAVN from lager order by NAVN", null, false);
        hlager.reloadData(null);
        this.replaceComponent("HLAGER", hlager);
        hlager.setSelectedIndex(0);

        lnavn = this.getJTextField("LNAVN");
        JButton addl = this.getJButton("ADDL");
        addl.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // vh's value is parsed as the warehouse id; on success the name field is cleared,
                // the list reloaded and a fresh tree combo installed so the new location appears
                // in it.
                if (vareUtil.addNewLokasjonToVare(getVnr(), lnavn.getText(), Integer.parseInt(vh.getValue() + "")))
                {
                    lnavn.setText("");
                    vlokasjoner.setListData(getMineLokasjonr(getVnr()));
                    treeComboBox = new StorageTreeCombo();
                    replaceComponent("LAGERNAVN", treeComboBox);
                }
            }
        });
    }
    JTextField lnavn = null;
    /**
     * Holds the warehouse id picked in the HLAGER combo; starts at 0.
     */
    ValueModel vh = new ValueHolder(0);

    @Override
    public void activate() {

        if (!init) {
            this.initForm();
        }
        // Reloads on every activation so the list follows the product currently in the main model.
        vlokasjoner.setListData(getMineLokasjonr(model1.getValue()));
    }

    public class lageridevent implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
        }
    }

    /**
     * The query filters on the main model's value; the vareid argument is only copied into each
     * entry. The outer join keeps warehouse-level rows (location 0) with an empty location name,
     * and rows come ordered by warehouse then location. Each label adds a stock count from a
     * separate lager.antallPaaLager call per row, e.g. "W => L, antall varer: 3".
     */
    private listObject[] getMineLokasjonr(Object vareid) {
        jData data = new jData();
        List<listObject> list = new Vector<>();
        try {
            String query = " SELECT varelokasjon.lagerid, varelokasjon.vareid,varelokasjon.lokasjonid, lokasjon.navn as lokasjonnavn, lager.navn as lagernavn  FROM varelokasjon  LEFT OUTER JOIN lokasjon ON (varelokasjon.LOKASJONID = lokasjon.LOKASJONID),  lager  where varelokasjon.vareid='" + String.valueOf(model1.getValue()).replace("'", "''") + "' and varelokasjon.lagerid = lager.lagerid " +
                    " order by varelokasjon.lagerid, varelokasjon.lokasjonid ";
            data.query(query);

            if (data.gotoFirst()) {
                listObject ob;
                do {

                    ob = new listObject(data.getPropertyint("lokasjonid"), data.getPropertyString("lagernavn") + " => " + data.getPropertyNotNull("lokasjonnavn") + ", antall varer: " + lager.antallPaaLager("" + model1.getValue(), data.getPropertyint("lagerid"), data.getPropertyint("lokasjonid")),
                            vareid.toString(), data.getPropertyint("lagerid"));
                    list.add(ob);
                } while (data.gotoNext());
            }
        } finally {
            data.close();
        }
        return list.toArray(new formVarerLokasjon.listObject[list.size()]);
    }

    /**
     * One list row: id is the location id (0 for a whole warehouse), and toString gives the label
     * the JList shows.
     */
    public class listObject {

        private int id;
        private String name;
        private String varenr;
        private int lagernr;

        public listObject(int ntype, String pname, String pvarenr, int lid) {
            this.id = ntype;
            name = pname;
            varenr = pvarenr;
            lagernr = lid;
        }

        @Override
        public String toString() {
            return name;
        }

        public int getId() {
            return this.id;
        }

        public String getVarenr() {
            return varenr;
        }

        public int getLagerid() {
            return lagernr;
        }
    }


    private void addMenuToJlist(JList list) {

        list.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent ee) {
                // The menu opens only when the modifiers equal the right-button mask exactly, so a
                // right-click with a modifier key held shows nothing.
                if (ee.getModifiers() == InputEvent.BUTTON3_MASK) {
                    JPopupMenu p = new JPopupMenu();
                    p.add(new AbstractAction("Slett lokasjon") {

                        public void actionPerformed(ActionEvent e) {
                            slettLokasjon();
                        }
                    });
                    p.addSeparator();
                    p.add(new AbstractAction("Flytt alle varer til denne lokasjon") {

                        public void actionPerformed(ActionEvent e) {
                            formVarerLokasjon.listObject i = (formVarerLokasjon.listObject) vlokasjoner.getSelectedValue();
                            // Passes the fixed quantity 99999999, zeros for the two arguments
                            // before the target, then the selected row's warehouse and location as
                            // the target.
                            lager.overforVarer(getVnr(), new BigDecimal("99999999"), 0, 0, i.getLagerid(), i.getId());
                            vlokasjoner.setListData(getMineLokasjonr(getVnr()));
                        }
                    });
                    p.show(list, ee.getX(), ee.getY());
                }
            }
        });
    }

    /**
     * Deletes the selected mapping only when the stock there compares equal to zero (so 0.00
     * counts); otherwise an error message is shown and nothing changes.
     */
    private void slettLokasjon() {
        formVarerLokasjon.listObject i = (formVarerLokasjon.listObject) vlokasjoner.getSelectedValue();
        BigDecimal b = lager.antallPaaLager(i.getVarenr(), i.getLagerid(), i.getId());
        if (b.compareTo(BigDecimal.ZERO)==0)
        {
            jData data = new jData();
            try {
                data.queryUpdateIntNoWarning("DELETE FROM varelokasjon WHERE lagerid=" + i.getLagerid() + " and lokasjonid = " + i.getId() + " and vareid = '" + i.getVarenr().replace("'", "''") + "'");
            } finally {
                data.close();
            }
            vlokasjoner.setListData(getMineLokasjonr(getVnr()));
        }
        else
        {
            MessageBox.createMessageBox(ResourceManager.getString("olfi.stock.location.title"), ResourceManager.getString("olfi.stock.location.delete.error.stockAtLocation.message")).showDialog();
        }
    }


    /**
     * Decides from varefifo rows: if the warehouse has none, the mapping is deleted; if it has
     * some, a warehouse-level entry (id 0) is refused, and a specific location is refused only
     * when rows exist for that location. The first check looks at the warehouse's rows for any
     * product.
     */
    private void slettLokasjonOld() {


        formVarerLokasjon.listObject list = (formVarerLokasjon.listObject) vlokasjoner.getSelectedValue();
        jData data = new jData();
        try {


            boolean slett = true;


            data.query("SELECT lagerid  FROM varefifo where lagerid = " + list.getLagerid());

            if (data.gotoFirst()) {

                if (list.getId() != 0) {
                    data.query("SELECT lagerid FROM varefifo where lagerid = " + list.getLagerid() + " and lokasjonid =" + list.getId());
                    if (data.gotoFirst()) {
                        System.out.println("SELECT lagerid FROM varefifo where lagerid = " + list.getLagerid() + " and lokasjonid =" + list.getId());
                        slett = false;
                    }
                } else {
                    System.out.println("Går ut på første.. ");
                    slett = false;
                }
            }

            if (slett) {
                data.queryUpdateInt("DELETE FROM varelokasjon WHERE lagerid=" + list.getLagerid() + " and vareid='" + getVnr().replace("'", "''") + "' and lokasjonid=" + list.getId() + "");
            } else {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.stock.location.title"),
                                                 ResourceManager.getString("olfi.stock.location.delete.error.stockAtLocation.message")).showDialog();
            }

        } catch (Exception ef) {
            // Any failure during the checks or the delete is shown in an error dialog with the
            // exception.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                             ResourceManager.getString("ui.text.errorTitle"),
                                             ResourceManager.getString("ui.text.errorText"), ef).showDialog();
        } finally {
            data.close();
        }

        try {
            // Reloads and selects the first row; errors here are ignored.
            vlokasjoner.setListData(getMineLokasjonr(list.getVarenr()));
            vlokasjoner.setSelectedIndex(0);
        } catch (Exception ex) {
        }

    }
}
