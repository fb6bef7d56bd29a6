/*
 * Maintains the list of alternative items linked to one master item, whose id the caller supplies
 * through setMasterVareidHolder before either action runs. The user types or searches an item
 * number into varenrHolder, and a listener looks it up and fills in its name. The OK action links
 * that item to the master, and can also link it in the reverse direction. getSwingWorker reloads
 * the grid: in the background it reads the linked ids from varer_alt, turns them into an IN filter
 * on vareliste and fetches the rows, then pushes them to the grid on the event thread. The slett
 * action removes the links of the selected rows and reloads in the same way.
 */
package com.garrevex.olfi.modules.varer;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringEscapeUtils;

public class AlternativeVare extends MainForm {

    /**
     * Backs the grid; getSwingWorker rewrites its persistent filter on each reload.
     */
    private DBService<varerObject> vareliste = new DBService<varerObject>(varerObject.class);
    /**
     * Null until setMasterVareidHolder is called; both actions read the master id from it.
     */
    ValueModel masterVareidHolder = null;
    private ValueModel varenrHolder = new ValueHolder("");
    private ValueModel varenavn = new ValueHolder("");
    private ValueModel beggeveier = new ValueHolder(false);
    private dataGrid grid = null;
    private FormPanel formPanel = null;
    private JTextField varenr = null;

    /**
     * build must run before buildGrid, which looks up a section of the formPanel that build
     * creates. The ok and slett fields are set by their initializers before this body runs, so
     * they exist when build and buildGrid use them.
     */
    public AlternativeVare(){
        super("Alternativ vare");
        build();
        buildGrid();
        addLocalListener();
    }

    public void setMasterVareidHolder(ValueModel masterVareidHolder) {
        this.masterVareidHolder = masterVareidHolder;
    }

    public void build() {
        formPanel = new FormPanel("forms/ALTVARE.jfrm");
        add(formPanel, BorderLayout.CENTER);
        FormAccessor accessor = formPanel.getFormAccessor("ADD");
        varenr = CustomComponentFactory.createTextField(varenrHolder);
        varenr.setName("VAREID");
        JTextField varenavnz = CustomComponentFactory.createTextField(varenavn);
        JCheckBox beggeveierBox = CustomComponentFactory.createCheckBox(beggeveier, "Begge veier");
        varenavnz.setFocusable(false);
        JButton okButton = new JButton(ok);
        UiUtils.enterPressesWhenFocused(okButton);
        accessor.replaceBean("VARENR", varenr);
        accessor.replaceBean("VARENAVN", varenavnz);
        accessor.replaceBean("BV", beggeveierBox);
        accessor.replaceBean("OK", okButton);
        // Registers the item-number field and its holder with sokObject against the varer table.
        sokObject.addSearch(new DBService<varerObject>(varerObject.class), varenr, "varer", varenrHolder);
    }

    private void buildGrid() {
        grid = new dataGrid(vareliste, false);
        grid.setReadOnly(true);
        // Adds slett to the table's mouse menu, so deletion acts on the rows selected there.
        grid.t.getMouseMenu().addMouseMenu(slett);
        FormAccessor accessor = formPanel.getFormAccessor("FGRID");
        accessor.replaceBean("GRID", grid);
    }

    /**
     * Returns a new worker on each call because a SwingWorker can only be executed once; callers
     * call execute() on it.
     */
    public SwingWorker getSwingWorker(final String vnr) {
        return new SwingWorker() {

            private Model[] updateData = null;

            @Override
            protected Object doInBackground() throws Exception {
                // With no master id, "vareid is null and vareid='2'" can never hold, so the grid
                // load returns no rows.
                if (vnr == null) {
                    vareliste.addPersistentWhere("vareid is null and vareid='2'");
                    updateData = grid.getUpdateData();
                    return null;
                }
                String vare = vnr;
                // Clears the previous master's filter so that filters from reloads for different
                // items don't pile up.
                vareliste.clearPersistentWhere();
                final jData jdata = new jData();
                try {
                    jdata.query("select distinct VAREIDALT  from varer_alt where  VAREID = '" + escapeSqlLiteral(vare) + "'");
                    if (jdata.gotoFirst()) {
                        String vs = "";
                        // Builds a quoted, comma-separated list: for rows A1 and B2, vs ends as
                        // 'A1','B2'. The comma is only added once vs is non-empty.
                        do {
                            if (vs.length() != 0) {
                                vs += "," + "'" + escapeSqlLiteral(jdata.getPropertyString("VAREIDALT")) + "'";
                            } else {
                                vs += "" + "'" + escapeSqlLiteral(jdata.getPropertyString("VAREIDALT")) + "'";
                            }
                        } while (jdata.gotoNext());
                        vareliste.addPersistentWhere("vareid in (" + vs + ")");
                        updateData = grid.getUpdateData();
                    } else {
                        // When no links are found, an empty array makes done() hide the table
                        // instead of loading anything.
                        updateData = new varerObject[]{};
                    }
                } finally {
                    // Closed in finally so the query is closed even when the query or a read
                    // throws.
                    jdata.close();
                }
                return null;
            }

            @Override
            protected void done() {
                // A cancelled worker leaves the grid as it was.
                if (!isCancelled()) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            grid.UpdateGridCustomData(updateData);
                            if (updateData == null || updateData.length == 0) {
                                grid.t.setVisible(false);
                            } else {
                                grid.t.setVisible(true);
                            }
                        }
                    });

                }
            }
        };
    }

    /**
     * Doubles each backslash, then lets escapeSql double each single quote, so O'B\ becomes O''B\\
     * and stays inside the quoted literal. Null is returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return StringEscapeUtils.escapeSql(value.replace("\\", "\\\\"));
    }

    private void addLocalListener(){

        // Each change of the item number is looked up in varer. If a row is found, its name is
        // shown and the holder is overwritten with the stored vareid, which fires this listener
        // once more and finds the same row. If no row matches, the previous name stays.
        varenrHolder.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                final jData jdata = new jData();
                try{
                    jdata.query("SELECT vareid,  varenavn " +
                     " FROM varer where vareid ='" + escapeSqlLiteral((String) evt.getNewValue()) + "'");
                    if(jdata.gotoFirst() ){
                        varenavn.setValue(jdata.getPropertyString("varenavn"));
                        varenrHolder.setValue(jdata.getPropertyString("vareid"));
                    }
                }finally{
                    jdata.close();
                }
            }
        });
    }

    public Action slett = new AbstractAction("Slett som alternativ vare") {

        {
            this.putValue(SHORT_DESCRIPTION, "Slett som alternativ vare");
            this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // With nothing selected there is nothing to delete and no reload.
            Object[] o = grid.t.getSelectedObjectsAsObject();
            if(o==null || o.length==0){
                return;
            }
            for(int i=0;i<o.length;i++){
                varerObject vo = (varerObject)o[i];
                String mainVare = (String) masterVareidHolder.getValue();
                String newVare = vo.getVareid();
                vareUtil.deleteAlernativeVare(mainVare, newVare);
            }
            // Reloads after all deletions so the grid no longer lists the removed links.
            getSwingWorker((String) masterVareidHolder.getValue()).execute();
        }
    };

    public Action ok = new AbstractAction("Ok") {

        @Override
        public void actionPerformed(ActionEvent evt) {
            String mainVare = (String) masterVareidHolder.getValue();
            String newVare = (String) varenrHolder.getValue();
            // The checkbox holder starts as false, so the unboxing cast always has a value.
            boolean bothWaysSelected = (boolean) beggeveier.getValue();

            // Each direction is tried on its own. A failure in the first only shows a message, and
            // the reverse link is still tried when both ways is ticked.
            try{
                vareUtil.addAlternateMerchandise(mainVare, newVare);
            }catch(NotFoundException ex){
                MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
            }catch(IllegalArgumentException ex){
                MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
            }
            if(bothWaysSelected){
                try{
                    vareUtil.addAlternateMerchandise(newVare, mainVare);
                }catch(NotFoundException ex){
                    MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                }catch(IllegalArgumentException ex){
                    MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                }
            }
            // Reloads the grid whether or not the additions succeeded, then clears the item number
            // and returns focus so the next alternative can be entered at once.
            getSwingWorker(mainVare).execute();
            varenrHolder.setValue(null);
            varenr.requestFocus();
        }
    };


}
