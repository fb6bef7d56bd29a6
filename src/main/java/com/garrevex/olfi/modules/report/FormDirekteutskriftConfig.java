/*
 * Lets the user choose which reports and pivot nodes are printed directly for one form and in what
 * order, and saves that choice to the rapportdirekte table. On construction the Valgte panel fills
 * the shared list model from the stored rows for the form, or from the default list when there are
 * none. The add, remove, up and down buttons change only that model. Saving rewrites the stored
 * rows to match it and asks the owning FormDirekteutskrift to reload, while cancel just returns.
 * In developer mode the current order can also be written out as the form's default.
 */
package com.garrevex.olfi.modules.report;

import com.jgoodies.swing.panels.SimpleInternalFrame;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.rapportdirekteObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

public final class FormDirekteutskriftConfig extends dataForm {

    dataGrid grid = null;
    /**
     * Tree of available reports; add() reads its selected node, or its pivot fields when no report
     * node is selected.
     */
    ReportMenu menu;
    DBService gridData = new DBService(varelevObject.class);
    public DBService varedata = null;
    /**
     * Key of the rows being edited; the main form passes its current status here.
     */
    String formname = "";
    FormDirekteutskrift mainform;

    public FormDirekteutskriftConfig(String formname, FormDirekteutskrift mainform) {
        super("DirekteutskriftConfig", "Konfigurasjon direkteutskrifter", "forms/DIREKTEUTSKRIFTCONFIG.jfrm");
        this.mainform = mainform;
        this.formname = formname;
        buildForeground();
    }

    private void buildForeground() {

        menu = new ReportMenu();


        // Building Valgte creates valgteList and loads the model; the list field's initializer has
        // already run, because field initializers run before the constructor body calls
        // buildForeground.
        Valgte valgte = new Valgte();
        menu.activate();

        replaceComponent("UTSKRIFTER", menu);
        replaceComponent("VALGTE", valgte);

        JButton add = this.getJButton("ADD");
        JButton remove = this.getJButton("REMOVE");
        JButton opp = this.getJButton("OPP");
        JButton ned = this.getJButton("NED");
        JButton lagre = this.getJButton("LAGRE");
        JButton avbryt = this.getJButton("AVBRYT");
        JButton standard = this.getJButton("STANDARD");
        if(Workbench.isDeveloperMode()){
            standard.setVisible(true);
        }else{
            standard.setVisible(false);
        }

         standard.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent evt){
                saveAsDefault();
        }

        });


        opp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // No selection gives -1 and the top row gives 0; both leave the order unchanged.
                if (valgteList.getSelectedIndex() <= 0) {
                    return;
                }
                Object o = list.getElementAt(valgteList.getSelectedIndex());

                // Moves the entry one place up: with index 2 selected it is removed, put back at
                // index 1, and the selection follows it.
                int index = valgteList.getSelectedIndex() - 1;
                list.removeElement(o);
                list.add(index, o);
                valgteList.setSelectedIndex(index);
            }

        });
        ned.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Returns when nothing is selected or the last row is selected, since nothing lies
                // below it.
                if (valgteList.getSelectedIndex() < 0 || valgteList.getSelectedIndex() == list.size() - 1) {
                    return;
                }
                Object o = list.getElementAt(valgteList.getSelectedIndex());

                // For index 1 in [a,b,c,d], removing b gives [a,c,d] and inserting at 2 gives
                // [a,c,b,d], so b swaps with c.
                int index = valgteList.getSelectedIndex() + 1;
                list.removeElement(o);
                list.add(index, o);
                valgteList.setSelectedIndex(index);
            }

        });
        lagre.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                lagreListe();
                mainform.setOldMainPanel();
            }

        });
        avbryt.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mainform.setOldMainPanel();
            }

        });
        add.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                add();
            }

        });
        remove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                remove();
            }

        });
    }

    // doubles single quotes so the value can be used inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Syncs this form's rapportdirekte rows with the model by mark and sweep: every row is flagged
     * endret=1, each listed entry clears its flag or is inserted unflagged with its position as
     * sortering, and rows still flagged are deleted. Example: stored rows A and B with the list
     * [B, new C] leaves B at sortering 0, inserts C at 1 and deletes A.
     */
    private void lagreListe() {

        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE rapportdirekte SET endret=1 where formid = '" + escapeSql(formname) + "'");
            Enumeration enumeration = list.elements();
            int i = 0;
            while (enumeration.hasMoreElements()) {
                report r = (report) enumeration.nextElement();
                // Id 0 means the entry has no stored row yet, as for entries added here or loaded
                // from the default list.
                if (r.getId() != 0) {
                    jdata.queryUpdateIntNoWarning("UPDATE rapportdirekte SET endret=0, sortering=" + i
                            + " where rapportdirekteid = " + r.getId());
                } else {
                    DBService rapport = new DBService(rapportdirekteObject.class);
                    rapportdirekteObject dataO = new rapportdirekteObject();
                    dataO.setRapporterid(r.getReportID());
                    dataO.setFormid(formname);
                    dataO.setEndret(false);
                    dataO.setSortering(i);
                    dataO.setRapporttypeid(r.getType());
                    rapport.lagre(dataO);

                }
                i++;
            }
            jdata.queryUpdateIntNoWarning("DELETE FROM rapportdirekte WHERE endret=1 and formid='" + escapeSql(formname) + "'");
        } finally {
            jdata.close();
        }
        // Empties ReportListBuilder's report list before the main form reloads from it.
        ReportListBuilder.reportlist.clear();
        mainform.updateTable();
    }

    /**
     * Appends the chosen item at the end with no duplicate check, so a report added twice is saved
     * as two rows.
     */
    public void add() {
        String menuID = menu.getSelectedTreeNode();
        // No report node is selected: a pivot node is added instead, as type 9, when the menu's
        // pivot type is PIVOT and its UUID resolves to a node; otherwise nothing is added.
        if (menuID == null) {
            if(menu.pivot_type!=null &&  menu.pivot_type.equalsIgnoreCase("PIVOT")){
                report r = new report();
                rep_nodeObject node = CmsDbTools.getCmsNodeByUUID(menu.pivot_id);
                if(node!=null){
                    r.setName(node.getName());
                    r.setReportID(menu.pivot_id);
                    r.setType(9);
                    list.add(list.size(), r);

                }

            }
            return;
        }
        jData jdata = new jData();
        try {
            jdata.query("SELECT rapporterid as id,navn as name FROM rapporter where rapporterid = '" + escapeSql(menuID) + "'");
            if (jdata.gotoFirst()) {
                report r = new report();
                r.setName(jdata.getPropertyString("name"));
                r.setReportID(jdata.getPropertyString("id"));
                r.setType(0);
                list.add(list.size(), r);
            }
        } finally {
            jdata.close();
        }
    }

    public void remove() {
        // The entry leaves only the model here; its stored row is deleted at the next save.
        if (valgteList.getSelectedIndex() > -1) {
            list.remove(valgteList.getSelectedIndex());
        }
    }
    /**
     * Shared model behind valgteList; its order becomes the sortering written by lagreListe and
     * the position written by saveAsDefault.
     */
    public DefaultListModel list = new DefaultListModel();
    JList valgteList;

    private class Valgte extends SimpleInternalFrame {

        Valgte() {
            super("Valgte rapporter");
            valgteList = new JList(list);
            BuildList();
            JScrollPane p = new JScrollPane(valgteList);
            add(p);

        }
    }

    /**
     * Reloads the model from the stored rows for this form in sortering order or, if there are
     * none, from the default list keyed by StringUtil.removeNorwegianChar(formname), the same key
     * saveAsDefault writes.
     */
    private void BuildList() {
        list.clear();
        jData jdata = new jData();
        try {
            jdata.query("SELECT rapportdirekte.rapportdirekteid as rid" +
                    ",rapportdirekte.rapporterid as id" +
                    ",   rapportdirekte.rapporttypeid as type " +
                    ",rapportdirekte.formid FROM rapportdirekte where  formid = '" + escapeSql(formname) + "' order by sortering");
            if (jdata.gotoFirst()) {
                int i = 0;

                do {
                    report r = new report();
                    int type = jdata.getPropertyint("type");
                    // Type 9 rows name a pivot node and other rows a report, so the display name
                    // comes from the matching lookup.
                    if (type == 9) {
                        r.setName(RecordNameUtil.getNodeNavn(jdata.getPropertyString("id")));

                    } else {
                        r.setName(RecordNameUtil.getReportNavn(jdata.getPropertyString("id")));
                    }
                    r.setType(type);
                    r.setReportID(jdata.getPropertyString("id"));
                    r.setId(jdata.getPropertyint("rid"));
                    list.add(i, r);
                    i++;
                } while (jdata.gotoNext());
            } else {


                List b = ReportListBuilder.loadListFromDefault(StringUtil.removeNorwegianChar(formname));
                if (b != null) {
                    for (int i = 0; b.size() > i; i++) {
                        rapportdirekteObject g = (rapportdirekteObject) b.get(i);
                        report r = new report();
                        // Default entries show their report id as name and keep id 0 and type 0,
                        // so saving inserts them as new regular-report rows.
                        r.setName(g.getRapporterid());
                        r.setReportID(g.getRapporterid());
                        list.add(i, r);
                    }
                }
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * One entry in the model: reportID is the rapporterid, id is the rapportdirekte row id (0
     * while unsaved), and type is 9 for pivot nodes and 0 otherwise.
     */
    private class report {

        private String reportID;
        private String name;
        private int id = 0;
        private int type = 0;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        report() {
        }

        public String toString() {
            return getName();
        }

        public void setReportID(String reportID) {
            this.reportID = reportID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReportID() {
            return reportID;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }

     /**
      * Stores the model's order under the form key as reportID,key,position; triples, so ids R1
      * and R2 with key K give R1,K,0;R2,K,1;. Read and write failures are ignored.
      */
     public void saveAsDefault(){

        try {
            Properties prop = new Properties();
            // Loading the existing file first keeps other forms' entries, since put replaces only
            // this form's key.
            prop.load(ResourceManager.getInputStream("resources/commons/Direkteutskrifter.properties"));
            StringBuffer b = new StringBuffer();
            for(int i=0;list.size()>i;i++){
                report r = (report)list.get(i);
                b.append(r.getReportID()+","+StringUtil.removeNorwegianChar(formname)+","+i+";");
            }

            prop.put(StringUtil.removeNorwegianChar(formname), b.toString());
            try {
                prop.store(new java.io.FileOutputStream("resources/commons/Direkteutskrifter.properties"), null);
            } catch (IOException ex) {
            }
        } catch (java.io.IOException ex) {
        }
    }
}
