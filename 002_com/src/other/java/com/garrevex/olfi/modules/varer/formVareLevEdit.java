/*
 * Edits the supplier agreement row (a varelevObject) for the item held in the varerObject service
 * passed in. The first constructor ties the form to that item. A "save" event on the item saves
 * this row too. Changes to the item's vareid or leverandorid reload the row through refreshData. A
 * new intake cost on a stored row is copied to the item's purchase price. The second constructor
 * builds a standalone version with most top menu buttons removed and no listeners on the item.
 * lagre refuses a second row for the same item and supplier, then saves, updates prices and gives
 * the item this supplier if it has none.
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

public class formVareLevEdit extends dataForm {

    dataGrid grid = null;
    DBService gridData = new DBService(varelevObject.class);
    /**
     * Item service; refreshData, lagre, setLevPaaVare and the listeners all read its model as a
     * varerObject.
     */
    public DBService varedata = null;

    public formVareLevEdit(final DBService vd, boolean iix) {
        // Starts on an empty varelevObject service; the row to edit is only loaded when
        // refreshData runs after a change to the item's vareid or leverandorid.
        super(forms_2.getForm(forms_2.form_varelevavtale), new DBService(varelevObject.class), forms_2.form_varelevavtale, forms_2.form_varelevavtale, false);
        setDefaultFocus("LEVERANDORID");
        varedata = vd;
        // When the item is saved, this row is saved as well: the item's current vareid is copied
        // onto it first so the row is linked to that item, and resetChanged afterwards clears the
        // form's pending changes.
        vd.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("save")) {
                    varelevObject v = (varelevObject) data.getModel();
                    v.setVareid(((varerObject) varedata.getModel()).getVareid());
                    data.lagre(v);
                    data.getPresentation().resetChanged();
                }
            }
        });
        // Pushes a new intake cost to the item's purchase price, but only for a row that already
        // has a dbkey and only when compareTo finds a difference, so 10.0 against 10.00 changes
        // nothing. A null value is ignored.
        data.getPresentation().getModel("inntakskost").addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() == null) {
                    return;
                }
                if (((varelevObject) data.getModel()).getDbkey() != null) {
                    if (((BigDecimal) evt.getNewValue()).compareTo(((varerObject) varedata.getModel()).getInnkjopspris()) != 0) {
                        ((varerObject) varedata.getModel()).setInnkjopspris((BigDecimal) evt.getNewValue());
                    }
                }
            }
        });



        // Changing either key on the item reloads the row that matches the new pair.
        vd.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                refreshData();
            }
        });
        vd.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                refreshData();
            }
        });
        data.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
            }
        });
        // Bound, read-only field for the row's currency, shown next to FIRMAVALUTA, the company
        // currency. Both stay enabled but are neither editable nor focusable, so tab traversal
        // skips them.
        JTextField c = CustomComponentFactory.createTextField(data.getPresentation().getModel("valutaid"), true, 10, true);
        replaceComponent("VALUTAID2", c);
        c.setEditable(false);
        c.setFocusable(false);
        c.setEnabled(true);
        getJTextField("FIRMAVALUTA").setText(Workbench.getFirma().getValutaid());
        getJTextField("FIRMAVALUTA").setEnabled(true);
        getJTextField("FIRMAVALUTA").setEditable(false);
        getJTextField("FIRMAVALUTA").setFocusable(false);

        // The cost breakdown fields are display only: not editable and removed from focus
        // traversal.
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

        System.out.println("yy");
        // Sleeping 222 ms on a background thread and then using invokeLater starts the focus
        // animation on the event thread after the form has been shown; sleeping on the event
        // thread itself would block the UI.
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

    /**
     * Loads the varelev row for the item's current vareid and leverandorid. The int supplier id is
     * turned into a string by concatenation, so 0 becomes "0".
     */
    private void refreshData() {
        data.clearPersistentWhere();
        data.addPersistentWhere("vareid", ((varerObject) varedata.getModel()).getVareid(), "=");
        data.addPersistentWhere("leverandorid", "" + ((varerObject) varedata.getModel()).getLeverandorid(), "=");

        data.hente(0, null);


        // No row was found, so the model is a new record. It is prefilled from the item with
        // vareid, company currency, purchase price and purchase discount. resetChanged keeps these
        // defaults from counting as user edits.
        if (((varelevObject) data.getModel()).getDbkey() == null) {
            varelevObject v = (varelevObject) data.getModel();
            v.setVareid(((varerObject) varedata.getModel()).getVareid());
            v.setValutaid(Workbench.getFirma().getValutaid());
            

            v.setInnkjopspris(((varerObject) varedata.getModel()).getInnkjopspris());
            v.setRabattprosent(((varerObject) varedata.getModel()).getInnkjoprabatt());

            data.getPresentation().resetChanged();
        }
    }

    /**
     * Standalone variant on the supplier form definition. It registers no listeners on vd, so this
     * row is never reloaded or saved because of item changes.
     */
    public formVareLevEdit(final DBService vd) {
        super(forms_2.getForm(forms_2.form_varelev), new DBService(varelevObject.class), forms_2.form_varelev, forms_2.form_varelev, true);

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

        varedata = vd;
        data.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
            }
        });
        JTextField c = CustomComponentFactory.createTextField(data.getPresentation().getModel("valutaid"), true, 10, true);
        replaceComponent("VALUTAID2", c);
        c.setEditable(false);
        c.setFocusable(false);
        c.setEnabled(true);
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
        //Sjekk om vi allerede har en oppføring med samme leverandørId og samme vareId

        varelevObject o = (varelevObject) ((DBService) data).getModel();
        // The duplicate check runs only for a new row with no dbkey; an existing row is saved
        // without it. The vareid is quoted with single quotes doubled, so A'1 becomes 'A''1',
        // while leverandorid goes in as a number. Any returned row shows the error and skips the
        // save.
        if (o.getDbkey() == null) {
        jData d = new jData();
            try {
                d.query("select 1 from varelev where varelev.VAREID='" + String.valueOf(o.getVareid()).replace("'", "''") + "' and varelev.LEVERANDORID=" + o.getLeverandorid() + "");
                if (d.gotoFirst()) {
                    System.err.println("Denna finnes fra før!!!!");
                    MessageBox.createErrorMessageBox("Duplikat leverandør", "Leverandøren eksisterer fra før på denne varen").showDialog();
                    return;
                }
            } finally {
                // The query handle is closed on every path, including the early return for a
                // duplicate.
                d.close();
            }
        }

        // A row without a vareid, null or empty, takes the item's vareid before it is saved.
        if (o.getVareid() == null || (o.getVareid().length() == 0)) {
            o.setVareid(((varerObject) varedata.getModel()).getVareid());
        }
        super.lagre();
        // After the save, the item's prices are updated from this row.
        varelevListener.oppdaterPris((varelevObject) ((DBService) data).getModel(), (varerObject) varedata.getModel());
        setLevPaaVare(((varelevObject) data.getModel()).getLeverandorid());
    }

    /**
     * Writes the supplier onto the item only if the item has none yet (leverandorid 0). The write
     * is queued with invokeLater, so it happens on the event thread after the current event has
     * been handled.
     */
    public void setLevPaaVare(final int id) {
        if (((varerObject) varedata.getModel()).getLeverandorid() == 0) {
            final int x = id;
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    ((varerObject) varedata.getModel()).setLeverandorid(x);
                }
            });
        }
    }
}
