/*
 * Sets up a new stock count. The form shows a read-only grid of items where lagerstyring equals 1,
 * narrowed by two check boxes, with the row count next to it. The grid's UpdateGrid override
 * rebuilds the box-driven filters on every refresh and then updates the count label. getUtvalg
 * exposes the resulting where text to the save action wired onto the BRUK button. SaveClose hands
 * over to the menu to open the new count's details.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.SaveItemCountSetupAction;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.border.BevelBorder;

public class CreateItemCountView extends dataForm {
    private dataGrid gr = null;
    private DBService vs = null;
    private JCheckBox q1 = null;
    private JCheckBox q2 = null;
    /**
     * Builds the date literal that is spliced into the twelve-month movement subquery.
     */
    private SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Holds the where objects that the last UpdateGrid added, so the next refresh can remove them.
     * removeAll matches them by whereStatement equality.
     */
    private List<whereStatement> checkWheres = new ArrayList<whereStatement>();
    private Action saveItemCountSetup;

    public CreateItemCountView(ItemCountMenu vareTelling) {
        super(forms_2.form_newvaretelling, forms_2.form_newvaretelling, forms_2.getForm(forms_2.form_newvaretelling), true);
        this.removeAllButClose();
        // Created before init because init puts this action on the BRUK button; in the other order
        // the button would get a null action.
        saveItemCountSetup = new SaveItemCountSetupAction(this, vareTelling);
        this.init();
    }

    public void addSaveAndCose() {

    }

    private void init() {
        BannerPanel headerPanel2 = new BannerPanel("Ny varetelling. NB! Varer med serienummer og Batch styring blir ikke med på utvalget."
                ,
                "Lag ønsket utvalg for de varene du ønsker å ta med i tellingen. Varer med serienummer og batch styring må varejusteres."
        );
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);

        this.replaceComponent("HEAD", headerPanel2);

        q1 = ((JCheckBox) this.getComponent("q1"));
        // Selected by default, so the first refresh already limits the grid to items with a
        // varefifo row or recent movement.
        q1.setSelected(true);
        q2 = ((JCheckBox) this.getComponent("q2"));
        vs = new DBService(varerObject.class);
        // Added once here, so vs carries this filter even before the first UpdateGrid runs.
        vs.addPersistentWhere("lagerstyring", "1", "=");
        gr = new dataGrid(vs, false, false) {
            public void UpdateGrid() {
                // The wheres the boxes gave on the last refresh are taken out first, so a refresh
                // that does not go through the selection panel (which clears them all) follows the
                // boxes too.
                List<whereStatement> persistent = vs.getWhereObject().getPersistentWhereList();
                persistent.removeAll(checkWheres);
                // Marks where this refresh's own wheres begin. Everything from this index to the
                // end of the list is later stored as checkWheres.
                int first = persistent.size();
                // These three wheres fall after `first`, so they are stored in checkWheres and
                // removed on the next refresh rather than piling up. Requiring serienr and batchnr
                // to be 0 matches the banner's note that serial- and batch-controlled items are
                // left out.
                d.addPersistentWhere("serienr", "0", "=");
                d.addPersistentWhere("batchnr", "0", "=");
                d.addPersistentWhere("lagerstyring", "1", "=");

                // With q1 on and q2 off, an item qualifies if it has a varefifo row or a
                // varebevegelse with nonzero bevegantall after the cutoff. With q2 on, whatever q1
                // is, only the varefifo test applies. With both boxes off, no extra filter is
                // added.
                if (q1.isSelected() && !q2.isSelected()) {
                    Calendar calendar = Calendar.getInstance();
                    // The cutoff is the current date and time minus twelve months, formatted as
                    // yyyy.MM.dd and compared as a string literal in the subquery.
                    calendar.add(Calendar.MONTH, -12);
                    d.addPersistentWhere("(vareid in(select distinct vareid from varefifo)" +
                            "   " +
                            "|| vareid in(select distinct vareid from varebevegelse where regdato > '" + outputDate.format(calendar.getTime()) + "' and varebevegelse.bevegantall !=0))");
                }

                if (q2.isSelected()) {
                    d.addPersistentWhere("(vareid in(select distinct vareid from varefifo))");
                }
                // Copied because subList is only a view of `persistent`. Any later structural
                // change to that list would make the view unusable.
                checkWheres = new ArrayList<whereStatement>(persistent.subList(first, persistent.size()));
                super.UpdateGrid();
                // Runs after the refresh so the label shows the new row count.
                setAntLabel();
            }

        };

        this.replaceComponent("GRID", gr);
        gr.enableUtvalg();
        gr.setReadOnly(true);
        this.getJButton("BRUK").setAction(saveItemCountSetup);

    }

    private void setAntLabel() {
        this.getJLabel("ANT").setText(this.getCount() + "");
    }

    /**
     * Returns 0 until init has created gr. After that it returns the row count of gr.t, which
     * reflects the last refresh.
     */
    public int getCount() {
        if (gr != null) {
            return gr.t.getRowCount();
        }

        return 0;
    }

    /**
     * The where text includes the check-box filters from the most recent refresh, so it matches
     * what the grid last showed.
     */
    public String getUtvalg() {
        return vs.getWhere();
    }

    public void SaveClose(ItemCountMenu c) {
        c.openNewItemCountDetails();
    }
}
