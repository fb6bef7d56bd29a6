/*
 * Edits the supplier agreement (a varelev row) of the item held in a separate DBService. The
 * two-argument constructor embeds the form beside the item. It reloads the agreement for the
 * item's vareid and leverandorid whenever either changes, and prefills a new agreement from the
 * item when none is stored. It also saves the agreement when the item presentation fires "save",
 * and copies a changed intake cost of a stored agreement back to the item's purchase price. The
 * one-argument constructor builds a single-record form with the navigation, search, grid and print
 * buttons removed. Saving through lagre rejects a second agreement for the same item and supplier,
 * then updates prices and, if the item has no supplier yet, makes this one its supplier.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.varelevListener;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringEscapeUtils;

public class formVareLevEdit extends dataForm {

    dataGrid grid = null;
    DBService<varelevObject> gridData = new DBService<varelevObject>(varelevObject.class);
    /**
     * Item DBService whose model supplies the vareid, supplier, purchase price and discount used
     * for the agreement.
     */
    public DBService varedata = null;

    public formVareLevEdit(DBService vareData, boolean x) {
        super(forms_2.getForm(forms_2.form_varelevavtale), new DBService<varelevObject>(varelevObject.class), forms_2.form_varelevavtale, forms_2.form_varelevavtale, false);
        this.setDefaultFocus("LEVERANDORID");
        varedata = vareData;
        // Saves the agreement together with the item. This calls DBService.lagre directly rather
        // than this form's lagre(), so the duplicate check, price update and setLevPaaVare do not
        // run on this path.
        vareData.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("save")) {
                    varelevObject levavtale = (varelevObject) data.getModel();
                    levavtale.setVareid(((varerObject) varedata.getModel()).getVareid());
                    data.lagre(levavtale);
                    // Clears the change flag so the agreement just saved is not seen as having
                    // unsaved edits.
                    data.getPresentation().resetChanged();
                }
            }
        });

        data.getPresentation().getModel("inntakskost").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() == null) {
                    return;
                }

                // Only a stored agreement pushes its intake cost to the item; a new, unsaved one
                // does not.
                if (((varelevObject) data.getModel()).getDbkey() != null) {
                    // compareTo ignores scale, so 10.0 and 10.00 count as equal and the item is
                    // not set again to the same amount.
                    if (((BigDecimal) evt.getNewValue()).compareTo(((varerObject) varedata.getModel()).getInnkjopspris()) != 0) {

                        ((varerObject) varedata.getModel()).setInnkjopspris((BigDecimal) evt.getNewValue());
                    }
                }
            }
        });

        // A different item or main supplier means a different agreement, so a change to either
        // reloads it.
        vareData.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                refreshData();
            }
        });
        vareData.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                refreshData();
            }
        });
        data.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
            }
        });

        // The agreement currency from the model is shown read-only.
        JTextField valutaField = CustomComponentFactory.createTextField(data.getPresentation().getModel("valutaid"), true, 10, true);
        replaceComponent("VALUTAID2", valutaField);
        valutaField.setEditable(false);
        valutaField.setFocusable(false);
        valutaField.setEnabled(true);

        // Shows the company currency next to the agreement currency; like the cost fields below,
        // it is display-only.
        getJTextField("FIRMAVALUTA").setText(Workbench.getFirma().getValutaid());
        getJTextField("FIRMAVALUTA").setEnabled(true);
        getJTextField("FIRMAVALUTA").setEditable(false);
        getJTextField("FIRMAVALUTA").setFocusable(false);
        getJTextField("KOST").setEditable(false);
        getJTextField("VKOST").setEditable(false);
        getJTextField("FRAKTBELOP").setEditable(false);
        getJTextField("TOLLBELOP").setEditable(false);
        getJTextField("INNTAKSKOST").setEditable(false);

        getJTextField("KOST").setFocusable(false);
        getJTextField("VKOST").setFocusable(false);
        getJTextField("FRAKTBELOP").setFocusable(false);
        getJTextField("TOLLBELOP").setFocusable(false);
        getJTextField("INNTAKSKOST").setFocusable(false);

    }

    @Override
    public void activate() {
        setVisible(true);
        // Waits on a separate thread so the event thread is not blocked, then queues the focus
        // animation back onto the event thread, since Swing components must be used there.
        new Thread(new Runnable() {

            public void run() {

                try {
                    Thread.sleep(222);
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            UiUtils.startFocusIllustrationAnimation(getJTextField("LEVERANDORID"), null, true, false);
                        }
                    });
                } catch (InterruptedException ex) {
                    Logger.getLogger(formVareLevEdit.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }).start();
    }

    private void refreshData() {

        // Replaces any earlier filter with the current item and its supplier; a supplier id of 12
        // becomes the string "12".
        data.clearPersistentWhere();
        data.addPersistentWhere("vareid", ((varerObject) varedata.getModel()).getVareid(), "=");
        data.addPersistentWhere("leverandorid", ((varerObject) varedata.getModel()).getLeverandorid() + "", "=");
        data.hente(0, null);
        // If no agreement is stored for this item and supplier, the empty model is prefilled from
        // the item and the company currency.
        if (((varelevObject) data.getModel()).getDbkey() == null) {
            varelevObject levavtale = (varelevObject) data.getModel();
            levavtale.setVareid(((varerObject) varedata.getModel()).getVareid());
            levavtale.setValutaid(Workbench.getFirma().getValutaid());
            levavtale.setInnkjopspris(((varerObject) varedata.getModel()).getInnkjopspris());
            levavtale.setRabattprosent(((varerObject) varedata.getModel()).getInnkjoprabatt());

            // Resets the change flag so the prefill doesn't count as a user edit.
            data.getPresentation().resetChanged();
        }

    }

    public formVareLevEdit(DBService vareData) {
        // Same fields as the embedded form, but the top menu is cut down to work on a single
        // record.
        super(forms_2.getForm(forms_2.form_varelev), new DBService<varelevObject>(varelevObject.class), forms_2.form_varelev, forms_2.form_varelev, true);
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_print);
        setMalVisible(false);
        varedata = vareData;
        data.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
            }
        });

        JTextField valutaField = CustomComponentFactory.createTextField(data.getPresentation().getModel("valutaid"), true, 10, true);
        replaceComponent("VALUTAID2", valutaField);
        valutaField.setEditable(false);
        valutaField.setFocusable(false);
        valutaField.setEnabled(true);

        getJTextField("FIRMAVALUTA").setText(Workbench.getFirma().getValutaid());
        getJTextField("FIRMAVALUTA").setEnabled(true);
        getJTextField("FIRMAVALUTA").setEditable(false);
        getJTextField("FIRMAVALUTA").setFocusable(false);

        getJTextField("KOST").setEditable(false);
        getJTextField("VKOST").setEditable(false);
        getJTextField("FRAKTBELOP").setEditable(false);
        getJTextField("TOLLBELOP").setEditable(false);
        getJTextField("INNTAKSKOST").setEditable(false);

        getJTextField("KOST").setFocusable(false);
        getJTextField("VKOST").setFocusable(false);
        getJTextField("FRAKTBELOP").setFocusable(false);
        getJTextField("TOLLBELOP").setFocusable(false);
        getJTextField("INNTAKSKOST").setFocusable(false);


    }

    @Override
    public void lagre() {


        varelevObject o = (varelevObject) ((DBService) data).getModel();

        // Fills in the item id when the agreement's id is null or empty.
        if (o.getVareid() == null || o.getVareid().length() == 0) {
            o.setVareid(((varerObject) varedata.getModel()).getVareid());
        }

        //Duplikatkontroll.
        if (o.getDbkey() == null) {
            // Only new agreements are checked. Any existing varelev row with the same item and
            // supplier blocks the save with a message, and the method returns before super.lagre.
            final jData duplicateData = new jData();
            try {
                // leverandorid is an int and goes in unquoted; the item id is escaped as a quoted
                // literal.
                duplicateData.query("select 1 from varelev where varelev.VAREID='" + escapeSqlLiteral(o.getVareid()) + "' and varelev.LEVERANDORID=" + o.getLeverandorid() + "");
                if (duplicateData.gotoFirst()) {
                    System.err.println("Denna finnes fra før!!!!");
                    MessageBox.createErrorMessageBox("Duplikat leverandør", "Leverandøren eksisterer fra før på denne varen").showDialog();
                    return;
                }

            } finally {
                // Closed in finally, so it is released both on the duplicate return and on an
                // exception.
                duplicateData.close();
            }
        }

        super.lagre();
        // Runs after super.lagre so oppdaterPris gets the saved agreement together with the item.
        varelevListener.oppdaterPris((varelevObject) ((DBService) data).getModel(), (varerObject) varedata.getModel());
        //Skal denne settes som primær leverandør på vare?
        setLevPaaVare(((varelevObject) data.getModel()).getLeverandorid());
    }

    /**
     * Doubles backslashes, then escapeSql doubles single quotes; null is returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return StringEscapeUtils.escapeSql(value.replace("\\", "\\\\"));
    }

    /**
     * A supplier id of 0 on the item means it has none, and only then does id become the item's
     * supplier; an item that already has a supplier keeps it.
     */
    public void setLevPaaVare(int id) {
        if (((varerObject) varedata.getModel()).getLeverandorid() == 0) {
            final int x = id;
            // The setter is queued on the event thread; x is a final copy of id so the anonymous
            // Runnable can use it.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    ((varerObject) varedata.getModel()).setLeverandorid(x);
                }
            });
        }
    }
}
