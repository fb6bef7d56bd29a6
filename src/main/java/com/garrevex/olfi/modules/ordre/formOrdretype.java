/*
 * Maintains order types and, for the current type, the report events bound to it. The form edits
 * ordretypeObject rows below id 10000, while a second service and grid show reporteventObject rows
 * whose status equals the current order type id. A listener on the id field re-filters that grid
 * each time the id changes. A sortable list holds the available prints, dispatches and other
 * actions. The ADD button turns selected list entries into saved events, and REMOVE deletes the
 * selected events. The grid must be built before the first record is loaded, because loading fires
 * the listener that refreshes it.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.reporteventObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.SortableJList;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class formOrdretype extends dataForm {

    public static final String PLUKKLISTE_FORSENDELSE = "Plukkliste forsendelse";
    public static final String FØLGESEDDEL_FORSENDELSE = "Følgeseddel forsendelse";
    public static final String ORDREBEKREFTELSE_FORSENDELSE = "Ordrebekreftelse forsendelse";
    public static final String SMS_FORSENDELSE = "SMS forsendelse";
    public static final String FORPAKNING_MENU = "Tildele forpakning";
    public static final String ORDRELINJEDATOBEKREFTELSE_FORSENDELSE = "Ordrelinjedatobekreftelse forsendelse";
    public static final String ORDRE_FORSENDELSE = "Ordre forsendelse";

    public formOrdretype() {
        super(forms_2.getForm(forms_2.form_ordretype), new DBService(ordretypeObject.class), forms_2.form_ordretype, forms_2.form_ordretype);
        // Only order types with an id below 10000 are loaded and edited here.
        data.addPersistentWhere("ordretypeid", "10000", "<");
        Gridformat = "navn,neste,synlig,is_group,member_of_group";
        System.out.println("Gridformat: " + Gridformat);
        // Each id change, including moving between records, re-filters the event grid to events
        // whose status equals the new id. Ids above 1001 (1002 yes, 1001 no) also schedule
        // setNewStatus after this notification ends. Its own write of -1 then re-enters here,
        // filters to status -1, and schedules nothing more, since -1 is not above 1001.
        data.getPresentation().getModel("ordretypeid").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                rd.clearPersistentWhere();
                rd.addPersistentWhere("status", "" + evt.getNewValue(), "=");

                grid.UpdateGrid();
                // The new value is cast straight to Integer, so the id model has to carry an
                // Integer.
                int x = (Integer) evt.getNewValue();
                if (x > 1001) {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            setNewStatus();
                        }
                    });

                }


            }
        });
        putIntCombo(zCombo.ordretype_is_group, "MEMBER_OF_GROUP", "member_of_group", true, "Ingen", ordretypeObject.class);
        buildUtvalg();
        buildGrid();
        // forste loads the first record, which fires the id listener; the grid already exists here
        // because the listener refreshes it.
        forste();

        setFocus();
    }

    // Unsaved order types get id -1 and the id field is focused for input
    private void setNewStatus() {
        // Only a record with no dbkey, one not yet stored, is changed; a stored type keeps the id
        // it was loaded with.
        if (((ordretypeObject) ((DBService) data).getModel()).getDbkey() == null) {
            ((ordretypeObject) ((DBService) data).getModel()).setOrdretypeid(-1);
            getComponent("ORDRETYPEID").requestFocus();
        }
    }
    /**
     * Entries offered in the UTSKRIFTER list; each is a ListeObject and is shown by its name.
     */
    public DefaultListModel list = new DefaultListModel();
    /**
     * Replaced in buildUtvalg by a list over the model above before the form uses it.
     */
    SortableJList jList = new SortableJList();
    dataGrid grid;

    private void buildUtvalg() {

        // The list is built on the shared model before it is filled, so the entries added by
        // buildReportList appear in it; the scroll pane then stands in for the form's UTSKRIFTER
        // component.
        jList = new SortableJList(list, Collator.getInstance());
        JScrollPane p = new JScrollPane(jList);
        replaceComponent("UTSKRIFTER", p);

        buildReportList();
        JButton addButton = getJButton("ADD");
        JButton removeButton = getJButton("REMOVE");

        // ADD works on the list selection and REMOVE on the grid selection; both buttons are taken
        // from the form layout.
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                add();
            }
        });
        removeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                remove();
            }
        });
    }
    /**
     * Service behind the event grid; its filter is replaced on every id change, so it holds the
     * status of the order type last shown.
     */
    DBService rd = new DBService(reporteventObject.class);
    JButton add = null;
    JButton remove = null;

    private void buildGrid() {
        grid = new dataGrid(rd);
        grid.UseFooterConfig(false);
        grid.setFormat("rapportnavn,til,onlyonfinal,fra,meny");
        grid.setDBHeaderConfig(false);
        grid.UseFooterConfig(false);
        replaceComponent("HENDELSER", grid);
        // The table is built first and then made editable, so event fields can be changed in
        // place.
        grid.getTable(false);
        grid.setReadOnly(false);
    }

    /**
     * Every entry starts as type ORDRE with hendelse UTSKRIFT. Dispatch entries switch to
     * FORSENDELSE, the packaging entry uses its own name as hendelse, and the credit check uses
     * KRED. Some entries appear only in developer mode or when the current license includes the
     * given product number, so the list differs between installations.
     */
    private void buildReportList() {
        list.addElement(new ListeObject(reportUtil.fakturakopi));
        list.addElement(new ListeObject(reportUtil.ordrebekreftelse));
        list.addElement(new ListeObject(reportUtil.folgeseddel));
        list.addElement(new ListeObject(reportUtil.tilbud));
        list.addElement(new ListeObject(reportUtil.plukkliste));
        list.addElement(new ListeObject(reportUtil.arbeidsordre));
        list.addElement(new ListeObject(reportUtil.timeliste));
        list.addElement(new ListeObject(reportUtil.winedi));
        list.addElement(new ListeObject(reportUtil.consignor));
        list.addElement(new ListeObject(reportUtil.pakkeetikett));
        if (Workbench.isDeveloperMode()) {
            list.addElement(new ListeObject(reportUtil.axia_frakt));
        }

        ListeObject u = new ListeObject(PLUKKLISTE_FORSENDELSE);
        u.setHendelse("FORSENDELSE");
        list.addElement(u);
        u = new ListeObject(FØLGESEDDEL_FORSENDELSE);
        u.setHendelse("FORSENDELSE");
        list.addElement(u);
        u = new ListeObject(ORDREBEKREFTELSE_FORSENDELSE);
        u.setHendelse("FORSENDELSE");
        list.addElement(u);
        u = new ListeObject(ORDRELINJEDATOBEKREFTELSE_FORSENDELSE);
        u.setHendelse("FORSENDELSE");
        list.addElement(u);
        u = new ListeObject(ORDRE_FORSENDELSE);
        u.setHendelse("FORSENDELSE");
        list.addElement(u);
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "40050")) { //SMS forsendelse
            u = new ListeObject(SMS_FORSENDELSE);
            u.setHendelse("FORSENDELSE");
            list.addElement(u);
        }
        list.addElement(new ListeObject(FORPAKNING_MENU, FORPAKNING_MENU));
        u = new ListeObject("KreditKontroll");
        u.setHendelse("KRED");
        list.addElement(u);
        list.addElement(new ListeObject(reportUtil.tempus_0));
        list.addElement(new ListeObject(reportUtil.tempus_1));
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014")) {//WooCommerce
            list.addElement(new ListeObject(reportUtil.wooCommerceUpdate));
        }
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30022")) {//Shopify Connect
            list.addElement(new ListeObject(reportUtil.shopifyFulfill));
        }
    }

    /**
     * Each selected list entry becomes one event for the current order type: type, hendelse and
     * name come from the entry, and status is the order type id. With no selection nothing
     * happens.
     */
    private void add() {
        int[] ux = jList.getSelectedIndices();
        nextSelection:
        for (int u = 0; u < ux.length; u++) {

            ListeObject gh = (ListeObject) list.getElementAt(ux[u]);
            reporteventObject o = new reporteventObject();
            o.setType(gh.getType());
            o.setStatus(((ordretypeObject) ((DBService) data).getModel()).getOrdretypeid());
            o.setHendelse(gh.getHendelse());
            o.setRapportnavn(gh.getName());
            // The grid rows are reread on every pass, after the previous entry was saved and the
            // grid refreshed, so the check also sees entries added earlier in the same run; a null
            // result skips the check.
            Model m[] = grid.t.getAllObjects();
            if (m != null) {
                for (int i = 0; i
                        < m.length; i++) {
                    // Names are compared ignoring case. A duplicate is skipped, and the
                    // selected entries after it are still saved.
                    if (((reporteventObject) m[i]).getRapportnavn().equalsIgnoreCase(o.getRapportnavn())) {
                        continue nextSelection;
                    }
                }
            }
            rd.lagre(o);
            grid.UpdateGrid();
        }
    }

    /**
     * The selection is captured once before the loop, so refreshing the grid after each delete
     * does not change which rows are removed.
     */
    private void remove() {
        Object[] g = grid.t.getSelectedObjects();
        for (int u = 0; u < g.length; u++) {
            Object m = g[u];
            rd.delete((Model) m);
            grid.UpdateGrid();
        }
    }

    /**
     * One entry of the report list. Its name is both the text the list shows, through toString,
     * and the report name saved on the event.
     */
    private class ListeObject {

        String name;
        String type = "ORDRE";
        String hendelse = "UTSKRIFT";

        public String getHendelse() {
            return hendelse;
        }

        public void setHendelse(String hendelse) {
            this.hendelse = hendelse;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return this.name;
        }

        public ListeObject(String name) {
            this.name = name;
        }

        public ListeObject(String name, String hendelse) {
            this.name = name;
            this.hendelse = hendelse;
        }
    }
}
