/*
 * Lets the user create or change one production-hours line in a dialog. The constructor clones the
 * given line with BeanUtils, attaches a produksjontimerListener to the clone, and wraps the clone
 * in a PresentationModel. The text fields built in initComponents take their values from that
 * PresentationModel. The fields are then placed into EditProductionHoursView by field name, and
 * the dialog gets an abort button plus a SaveProductionHourAction. The save action later reads the
 * table, the original line, the edited copy and the newLine flag through the getters.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.changeListeners.produksjontimerListener;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions.SaveProductionHourAction;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

public class EditProductionHoursDialog extends StandardDialog {

    /**
     * Table the dialog was opened from; the save action reaches the editing model through it.
     */
    private final ProductionHoursTable table;
    /**
     * Line as passed in by the caller; it receives the edited values only when saved.
     */
    private final produksjontimerObject line;

    // form fields, matched by name to the view's components
    private JTextField paymentType;
    private JTextField typeName;
    private JTextField costPerHour;
    private JTextField minutes;
    private JTextField totalCost;
    private JTextField description;

    private PresentationModel<produksjontimerObject> presentationModel;
    private final EditProductionHoursView editProductionView = new EditProductionHoursView();
    /**
     * Working copy that the form edits; it is the same object as line if cloning failed.
     */
    private produksjontimerObject lineToEdit;
    /**
     * True when opened to create a line, which decides whether saving adds the line to the model
     * or reports a change to it.
     */
    private final boolean newLine;

    public EditProductionHoursDialog(ProductionHoursTable table, produksjontimerObject line, boolean newLine) {
        super("Timebruk", "Opprett detaljert produksjonsgang for denne produksjonen", GarrevexIcons.getIcon("images/32/calendar.png"));
        this.table = table;
        this.line = line;
        this.newLine = newLine;

        try {
            // cloneBean copies the readable properties into a new instance, so typing in the form
            // leaves line unchanged until the save action copies the values back.
            lineToEdit = (produksjontimerObject) BeanUtils.cloneBean(line);
            produksjontimerListener produksjonlinjeListener = new produksjontimerListener();
            produksjonlinjeListener.hentet = true;
            // The listener goes on the copy because the copy is the object the form writes to.
            lineToEdit.addPropertyChangeListener(produksjonlinjeListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(EditProductionHoursDialog.class.getName()).log(Level.SEVERE, null, ex);
            // On any cloning failure the form edits the original line directly, so edits reach it
            // immediately rather than at save.
            lineToEdit = line;
        }


        // Must exist before initComponents, which takes every field's value model from it.
        presentationModel = new PresentationModel<produksjontimerObject>(lineToEdit);

        initComponents();

        // Runs after initComponents so the fields placed into the view are already built and
        // bound.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editProductionView, this);
        setView(editProductionView);


        addDefaultAbortButton();
        addAffirmativeButton(new SaveProductionHourAction(this));

    }

    private void initComponents() {

        // Payment-type id field; auto-search and search are installed on the same lonnsartid value
        // model, so a pick from either writes the id this field shows.
        paymentType = CustomComponentFactory.createTextField(presentationModel.getModel("lonnsartid"));
        AutoSearchUtil.installDefaultAutoSearch(paymentType, new lonnsartObject(), presentationModel.getModel("lonnsartid"));
        SearchUtil.installSearch(paymentType, presentationModel.getModel("lonnsartid"), "lonnsartid", "lonnsart");

        typeName = CustomComponentFactory.createTextField(presentationModel.getModel("lonnsartnavn"));
        // Read-only and unfocusable, so tabbing skips it; it only displays the bound lonnsartnavn
        // value.
        typeName.setEditable(false);
        typeName.setFocusable(false);

        // Hour cost and the total below are display-only in the same way; minutes and description
        // are the editable inputs besides the payment type.
        costPerHour = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("kostpris"));
        costPerHour.setEditable(false);
        costPerHour.setFocusable(false);

        minutes = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("antall_minutter"));

        totalCost = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("sum_kostpris"));
        totalCost.setEditable(false);
        totalCost.setFocusable(false);


        description = CustomComponentFactory.createTextField(presentationModel.getModel("beskrivelse"));

    }

    public ProductionHoursTable getTable() {
        return table;
    }

    public produksjontimerObject getLine() {
        return line;
    }

    public produksjontimerObject getLineToEdit() {
        return lineToEdit;
    }

    public boolean isNewLine() {
        return newLine;
    }

}
