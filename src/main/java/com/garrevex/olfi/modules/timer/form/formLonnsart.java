/*
 * Builds the editing form for one lonnsartObject record, with tabs for price agreements, optional
 * price groups, cost prices and accounting accounts. The constructor wires listeners on the
 * record's presentation models. A change of record id or of the unit combo swaps the "targetId"
 * slot between an asset selector and an empty label. A change of prisgruppeid reloads the price
 * grid, and a change of kostpris rewrites the cost prices shown in it. The grid is assigned in the
 * nested form's customBuild and is later read by updateGrid and setKostpris.
 */
package com.garrevex.olfi.modules.timer.form;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.PaymentArt;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.timer.service.LonnsartType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LonnsartSyncHandlerProvider;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.formPrisgruppe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class formLonnsart extends dataForm{
    /**
     * The same object as the inherited data, kept cast to DBService so the current record can be
     * handed to the cost-price tab.
     */
    private DBService lonnsartDao;
    /**
     * Read-only grid of priserObject rows, filtered by price group in updateGrid; it is created by
     * the nested form, not here.
     */
    dataGrid grid;
    formPrisgruppe formPrisgruppe;
    JideTabbedPane tab = null;
    /**
     * Component for the "Kostpriser" tab, refreshed with the current record at construction and on
     * every record change.
     */
    private final SalesPersonWageComponent pris = new SalesPersonWageComponent();
    private final ZPanel targetIdWrapper = new ZPanel();



    public formLonnsart()
    {
        super(forms_2.getForm(forms_2.form_lonnsart), new DBService(lonnsartObject.class), forms_2.form_lonnsart, forms_2.form_lonnsart);
        tab = new JideTabbedPane();
        // The layout holds a "TAB" placeholder; every later tab.add targets the pane that replaces
        // it.
        replaceComponent("TAB", tab);
        tab.setName("tab");


        // The nested form shares this form's data service, so its price-group combo edits the same
        // record as the main form.
        dataForm prisgrupper = new dataForm("forms/LONNSART_PRISGRUPPE.jfrm", data, "Prisavtaler","Prisavtaler",false)
        {
            @Override
            public void customBuild() {
                formLonnsart.this.grid = new dataGrid(new DBService(priserObject.class),true);
                formLonnsart.this.grid.t.setEditable(false);
                replaceComponent("GRID", formLonnsart.this.grid);
                // Lists price groups by name and shows "Ingen" when no group is set.
                putIntCombo("select prisgruppeid, navn from prisgruppe order by navn", "PRISGRUPPEID", "prisgruppeid", true, null, prisgruppeObject.class);
                ((zCombo)getComponent("PRISGRUPPEID")).setNullValue("Ingen");
            }
        };

        tab.add("Prisavtaler", prisgrupper);

        lonnsartDao = (DBService) data;
        putIntCombo(zCombo.mvakode, "MVAKODEID", "mvakodeid", mvakodeObject.class);


        // Each unit stores a LonnsartType ordinal as its value, so the saved enhet is that ordinal
        // and the label only comes from this list.
        final zCombo combo = new zCombo(data.getPresentation().getModel("enhet"));

        combo.addUnit(new comboUnit(LonnsartType.TIMER.ordinal(),"Timer"));
        combo.addUnit(new comboUnit(LonnsartType.ANNET.ordinal(), "Beløp"));
        combo.addUnit(new comboUnit(LonnsartType.KILOMETER.ordinal(), "Antall(Km)"));
        combo.addUnit(new comboUnit(LonnsartType.OVERTID.ordinal(), "Overtid"));
        combo.addUnit(new comboUnit(LonnsartType.DIETT.ordinal(), "Diett"));

        // Kept in a final local so both listeners can test the selection by identity against this
        // exact unit.
        final comboUnit unit = new comboUnit(LonnsartType.ANLEGGSMIDDEL.ordinal(), "Anleggsmiddel");
        combo.addUnit(unit);

        replaceComponent("ENHET", combo);
        combo.setName("ENHET");



        // When another record is loaded, the check is deferred with invokeLater until the current
        // event finishes, then picks the asset selector only if the combo shows the asset unit.
        data.getPresentation().getModel("lonnsartid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (combo.getSelectedItem() == unit) {
                            setAssetSelectorForTargetId();
                        } else {
                            setEmptyLabelForTargetId();
                        }
                    }
                });
            }
        });
        
        // Same swap as above, but triggered by the user picking a unit in the combo.
        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (combo.getSelectedItem() == unit) {
                            setAssetSelectorForTargetId();
                        } else {
                            setEmptyLabelForTargetId();
                        }
                    }
                });
            }
        });
        // Start with the empty label until one of the listeners above fires.
        setEmptyLabelForTargetId();

        ((DBService)data).getPresentation().getModel("prisgruppeid").addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Reloads the price grid with the newly chosen group id.
                updateGrid(evt.getNewValue());
            }
        });

        ((DBService)data).getPresentation().getModel("kostpris").addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Reapplies the record's cost to the rows already in the grid.
                setKostpris();
            }
        });

        data.getPresentation().getModel("lonnsartid").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // On record change, reload the grid with the new record's own price group, then
                // refresh the cost-price tab.
                doUpdate();
                pris.update((lonnsartObject) lonnsartDao.getModel());
            }
        });

        pris.update((lonnsartObject) lonnsartDao.getModel());



        // The "Prisgrupper" tab exists only when the company has price agreements enabled.
        if (Workbench.getFirma().getPrisavtaler()) {
            formPrisgruppe = new formPrisgruppe();
            tab.add("Prisgrupper",formPrisgruppe);
        }

        tab.add("Kostpriser",pris);

        // Appended at the end of the toolbar; the sync name joins navn and enhet with "#", for
        // example navn "Reise" and enhet 2 give "Reise#2".
        topMenu.addToolBarButton(new AddToAndroidHourSyncAction(SyncElementType.PAYMENT_ART) {
            @Override
            public IDName getIdNameReperesentation() {
                lonnsartObject lo = (lonnsartObject) formLonnsart.this.data.getModel();
                IDName idName = new PaymentArt();
                idName.setId(lo.getLonnsartid());
                idName.setName(lo.getNavn() + "#" + lo.getEnhet());
                return idName;
            }
        }, topMenu.getButtonCount());

        // The register sync button is added only when a web company id is configured (non-zero).
        if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(LonnsartSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
                @Override
                public void syncCompleted(SyncReceipt receipt) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the form's data on the event thread after a sync completes.
                            updatedata();
                        }
                    });
                }

                @Override
                public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

                }
            });
            topMenu.addToolBarButton(syncRegisterAction,topMenu.getButtonCount());
        }



        // The accounts tab is given the same data service, so it works on the current record.
        LonnsartKonto konto = new LonnsartKonto(data);
        tab.add("Regnskapskontoer",konto);


        forste();
        setFocus();
    }


    /**
     * Shows a selector of anleggsregister rows with passiv=0, preset to the record's
     * anleggsregisterid. Each selection writes its id back to the record, and a selection that
     * cannot be resolved (NotFoundException) sets the id to null.
     */
    private void setAssetSelectorForTargetId() {
        final lonnsartObject model = (lonnsartObject)data.getModel();

        final IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable( "ANLEGGSREGISTERID", "NAVN", "anleggsregister", "passiv=0", true, GarrevexIcons.getIcon("images/16/index.png"), model.getAnleggsregisterid(), true);
        idNameJDataComboTable.setName("targetId");
        idNameJDataComboTable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    model.setAnleggsregisterid(idNameJDataComboTable.getSelectedId());
                } catch (NotFoundException ex) {
                    model.setAnleggsregisterid(null);
                }
            }
        });

        // Syncs the record with the selector's initial choice at once; if that cannot be resolved,
        // the record keeps its old id and only a log entry is written.
        try {
            model.setAnleggsregisterid(idNameJDataComboTable.getSelectedId());
        } catch (NotFoundException ex) {
            Logger.getLogger(formLonnsart.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        replaceComponent("targetId", idNameJDataComboTable);
        updateUI();
    }

    /**
     * Puts an empty label in the slot. It takes the same "targetId" name as the selector, so the
     * slot keeps that name across swaps.
     */
    private void setEmptyLabelForTargetId() {
        final JLabel jLabel = new JLabel();
        jLabel.setName("targetId");
        replaceComponent("targetId", jLabel);
        updateUI();
    }


    private void doUpdate()
    {
      // Reloads the grid for the price group stored on the current record.
      updateGrid(((lonnsartObject)((DBService)data).getModel()).getPrisgruppeid());
    }

    /**
     * Filters prices to the given group and to active rows; priser.prisgruppeid!=0 makes group 0
     * show no rows. Cost prices are set only after the grid reloads, so they apply to the new
     * rows. The price-group form then loads with key 4 and the id as text. Any exception is
     * printed and the remaining steps are skipped.
     */
    private void updateGrid(Object id) {
        try {
            grid.getObjectData().clearPersistentWhere();
            grid.getObjectData().addPersistentWhere( "((priser.prisgruppeid="+id+" and priser.prisgruppeid!=0))and aktiv=1");
            grid.UpdateGrid();
            setKostpris();
            formPrisgruppe.data.clearPersistentWhere();
            
            System.out.println("prisgruppeid = "+id);
            formPrisgruppe.data.hente(4, id+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each grid row, when both faktor and fastpris are zero, kostpris takes the record's
     * salgspris; otherwise it takes the record's kostpris. For example, faktor 0 and fastpris 0
     * with salgspris 500 gives 500, while faktor 1.2 gives the record's kostpris.
     */
    private void setKostpris()
    {
        int i=0;
        TableModel tableModel = grid.t.getModel();
        int ant = tableModel.getRowCount();
        // The do-while runs its body before testing, so this guard keeps an empty grid from
        // reading row 0.
        if(ant!=0) {
        do {
          priserObject priser = (priserObject)grid.t.getObject(i);
          if(priser.getFaktor().compareTo(BigDecimal.ZERO)==0&&priser.getFastpris().compareTo(BigDecimal.ZERO)==0) {
            priser.setKostpris(((lonnsartObject)data.getModel()).getSalgspris());
          }
          else {
              if(priser.getInnkjpospris())
              {
                  BigDecimal kost = ((lonnsartObject)data.getModel()).getKostpris();
                  int levavtaleid = 0;
                  priser.setKostpris(kost);
              } else
              priser.setKostpris(((lonnsartObject)data.getModel()).getKostpris());
          }
        } while(++i != ant);
        }

        // Redraws the grid so the rewritten cost prices appear.
        grid.t.format();
    }
    }
