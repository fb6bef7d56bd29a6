/*
 * Specialises AldersfordeltSaldoCustomerComponent for suppliers by turning off the inherited
 * customer flag and replacing the total table's behaviour. Opening a row in the total table shows
 * a ledger query for that row's number in an overlay. The row's popup menu offers to open the
 * supplier form. Both paths use the row's getKundenr value as the supplier id. The details table
 * gets no extra setup, and the posts table gets its own title.
 */
package com.garrevex.olfi.modules.kunder.aldersfordeltsaldo;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.SaldoDetailObject;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldoMasterObject;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldolisteObject;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class AldersfordeltSaldoSupplierComponent extends AldersfordeltSaldoCustomerComponent {

    public AldersfordeltSaldoSupplierComponent() {
        super();
        // Set after super() returns, so anything the superclass constructor does runs before
        // supplier mode is switched on.
        customer = false;
    }

    /**
     * Left empty so the details table gets no extra setup in supplier mode.
     */
    @Override
    protected void setupDetailsTable(GarrevexTable<SaldoDetailObject> detailTable) {

    }

    /**
     * Installs two behaviours on the total table's function manager: a default open action factory
     * and a popup menu customizer.
     */
    @Override
    protected void setupTotalTable(GarrevexTable<saldoMasterObject> totalTable) {
        /*
         Dobbelklikk
         */
        totalTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<saldoMasterObject>() {

            // Only its display values are used, read through getValue below: name, tooltip and
            // icon. The template itself is never handed out by this factory.
            Action template = new AbstractAction() {
                {
                    putValue(Action.NAME, "Åpne poster");
                    putValue(Action.SHORT_DESCRIPTION, "Gå til poster");
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
                }

                @Override
                public void actionPerformed(ActionEvent ae) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<saldoMasterObject> selectionData) {
                // The focused row is cast to saldolisteObject, so rows of the total table must be
                // of that type or the cast throws ClassCastException.
                saldolisteObject saldo = (saldolisteObject) selectionData.getFocusedRow();
                if (saldo != null) {
                    ValueModel kundenr = new ValueHolder(saldo.getKundenr());
                    // The anonymous subclass fixes the query type at 1 and adds two persistent
                    // filters: reskontrotype = 1 and reskontronr equal to the row's number as a
                    // string. For example, number 1042 gives reskontronr = "1042".
                    formReskontrosporring reskontroSpørring = new formReskontrosporring(kundenr) {
                        @Override
                        public int getType() {
                            return 1;
                        }

                        @Override
                        public void addWhere(ObjectData d) {
                            //Reskontro
                            d.addPersistentWhere("reskontrotype", 1, "=");
                            d.addPersistentWhere("reskontronr", "" + saldo.getKundenr(), "=");
                        }
                    };
                    String label = "ID:";
                    // The same text serves as both form title and overlay title. For example,
                    // number 1042 and name X give "Poster, ID:: 1042 ,X", because the label
                    // already ends in a colon.
                    reskontroSpørring.tittel = "Poster, " + label + ": " + saldo.getKundenr() + " ," + saldo.getNavn();
                    reskontroSpørring.setKid("" + saldo.getKundenr());
                    getOverlay().showOverlay(reskontroSpørring,
                                             "Poster, " + label + ": " + saldo.getKundenr() + " ," + saldo.getNavn());
                    // The query runs only after the form is in the overlay and its filters and KID
                    // are set.
                    reskontroSpørring.doQuery();
                }
                // Returns false in every case, whether the form was shown or no row was focused.
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<saldoMasterObject> success,
                                               ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<saldoMasterObject> success,
                                      Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        // Popup entries depend on the focused row at the moment the menu is built.
        totalTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<saldoMasterObject>() {

            int aar = 0;
            int periode = 0;

            @Override
            public void populatePopupMenu(JPopupMenu menu,
                                          final GarrevexTableFunctionManagerSelectionData<saldoMasterObject> selectionData) {
                // The separator and entry are added only when a row has focus; otherwise the menu
                // is left as it is.
                final saldoMasterObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    menu.addSeparator();
                    menu.add(new AbstractAction("Åpne leverandør", GarrevexIcons.getIcon("images/16/factory.png")) {
                        @Override
                        public void actionPerformed(ActionEvent ae) {

                            // The row's kundenr is written as leverandorid into the new form's
                            // data model before it is shown. In this view that number therefore
                            // identifies the supplier.
                            formLeverandor form = new formLeverandor();
                            ((leverandorObject) form.data.getModel()).setLeverandorid(focusedRow.getKundenr());
                            getOverlay().showOverlay(form, "Leverandørvisning");
                        }
                    });

                }
            }
        });
    }

    /**
     * Supplies the supplier-specific title for the posts table.
     */
    @Override
    protected String getPostTableTitle() {
        return "Poster på leverandøren";
    }
}
