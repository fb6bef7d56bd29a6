/*
 * A dialog for viewing, editing or creating an individtype record. A PresentationModel wraps the
 * bean being edited, and two combo tables and a text field are bound to its individgruppeid,
 * individtypeid and navn properties. When the id value changes, the dialog replaces the bean with
 * the record loaded for the new id, unless it is in new-record mode. The ny flag drives the
 * buttons: "Ny" swaps in a fresh bean and sets ny, and both save buttons then create a record from
 * the typed name and chosen group. Otherwise the save buttons store the current bean, and both
 * clear ny afterwards.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individegenskaptypeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableRowManager;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class IndividTypeComponent extends StandardDialog<individtypeObject> {
    private final individtypeObject ito = new individtypeObject();
    /**
     * Starts on the empty ito bean, but the constructor swaps in the caller's model before any
     * component is bound, so every value model reads from that model.
     */
    private final PresentationModel<individtypeObject> presentationModel = new PresentationModel<individtypeObject>(ito);
    private final IdNameJDataComboTable individTypeId;
    private final JTextField individtypenavn;
    private final IdNameJDataComboTable individgruppeid;
    /**
     * True while the bean on screen is not yet stored. It is set by the constructor flag or the
     * "Ny" button and cleared after either save button.
     */
    private boolean ny = false;


    public IndividTypeComponent(individtypeObject model, boolean nyType) {
        presentationModel.setBean(model);
        ny = nyType;
        // The title shows the id first, and is replaced just below when the dialog opens in new
        // mode.
        setTitle("IndividType: " + model.getIndividtypeid());
        if (ny) {
            setTitle("Registrere ny individtype");
        }

        final JPanel wrapper = new JPanel(new SpringLayout());
        wrapper.setBorder(new EmptyBorder(30, 30, 30, 30));

        final JLabel labelGruppeId = new JLabel("Gruppeid");
        // The initial selection is passed as the bean's group id turned into a string, so group 3
        // becomes "3".
        individgruppeid = new IdNameJDataComboTable("individgruppeid", "navn", "individgruppe", null, true,
                GarrevexIcons.getIcon("images/32/data_certificate.png"),
                presentationModel.getBean().getIndividgruppeid() + "", true, presentationModel.getModel("individgruppeid"));
        wrapper.add(labelGruppeId);
        wrapper.add(individgruppeid);

        individTypeId = new IdNameJDataComboTable("INDIVIDTYPEID", "NAVN", "individtype", null, true,
                GarrevexIcons.getIcon("images/16/component_yellow.png"), presentationModel.getBean().getIndividtypeid() + "", true, presentationModel.getModel("individtypeid"));

        wrapper.add(new JLabel("Id"));
        wrapper.add(individTypeId);

        final JLabel labelNavn = new JLabel("Navn");
        individtypenavn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
        wrapper.add(labelNavn);
        wrapper.add(individtypenavn);

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("individEgenskapTyper");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("individegenskaptypeid", "navn"));

        // Label/component pairs, two columns
        SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount() / 2, 2, 2, 2, 2, 2);

        presentationModel.getModel("individtypeid").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Reacts only when the new id differs from the old one by equals, so setting the
                // same id again does nothing.
                if (!evt.getNewValue().equals(evt.getOldValue())) {
                    System.out.println("Inne \u00e5 endrer individtypeid: " + evt.getNewValue());
                    // In new mode the record is not loaded, so the unsaved bean the user is
                    // filling in is kept.
                    if (!ny) {
                        // The new value is cast to Integer and used to look up the stored type.
                        // Putting that bean in the model rebinds the name and group fields to it.
                        individtypeObject individType = IndividUtil.getIndividType((Integer) evt.getNewValue());
                        presentationModel.setBean(individType);
                        ny = false;
                    }
                }
            }
        });

        addAffirmativeButton(new AbstractOkAction("Lagre") {
            @Override
            public void actionPerformed(ActionEvent e) {

                // In new mode a record is created, then added to the id combo and selected so the
                // combo can show it. ny is still true during selectValue, so if the selection
                // fires the id listener, it does not reload the bean.
                if (ny) {
                    // A new type is created and saved from the typed name and the chosen group.
                    individtypeObject newIndivid = IndividUtil.newIndividType(individtypenavn.getText(), presentationModel.getBean().getIndividgruppeid());
                    int nyTypeId = newIndivid.getIndividtypeid();

                    setTitle("Nytt individ lagret med id: " + nyTypeId);
                    individTypeId.addRow(
                            (IdNameRow) new DefaultIdNameRow(newIndivid, nyTypeId + "", newIndivid.getNavn()));

                    individTypeId.selectValue(nyTypeId + "");
                    individtypenavn.requestFocusInWindow();
                } else {
                    IndividUtil.saveIndividType(presentationModel.getBean());
                }

                // Clearing ny lets "Ny" start another record and makes id changes load records
                // again.
                ny = false;

            }
        });

        addAffirmativeButton(new AbstractOkAction("Lagre og lukk") {
            @Override
            public void actionPerformed(ActionEvent e) {

                // As with "Lagre", the created object becomes the exit value so the caller
                // receives the stored record, not the unsaved bean.
                if (ny) {
                    individtypeObject newIndivid = IndividUtil.newIndividType(individtypenavn.getText(), presentationModel.getBean().getIndividgruppeid());
                    // As with "Lagre", the name and the chosen group are used when creating.
                    setExitValue(newIndivid);
                } else {
                    IndividUtil.saveIndividType(presentationModel.getBean());
                    setExitValue(presentationModel.getBean());
                }

                ny = false;

                // Closes only after the exit value is set, so the caller sees the result.
                dispose();

            }
        });
        addOtherButton(new AbstractNewAction("Ny") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only one unsaved new type is allowed at a time. A second press shows an error
                // box until the first one is saved.
                if (!ny) {
                    ny = true;
                    DBService<individtypeObject> dbs = new DBService<individtypeObject>(individtypeObject.class);
                    // This local ny is the new bean and hides the boolean field set just above.
                    individtypeObject ny = dbs.ny();
                    ny.setDbkey(null);
                    presentationModel.setBean(ny);
                    individtypenavn.requestFocusInWindow();
                    setTitle("Nytt individ");
                } else {
                    MessageBox.createErrorMessageBox("Feil", "Kan ikke lage ny type f\u00f8r individtype er lagret").showDialog();
                }
            }
        });
        addDefaultAbortButton("Lukk");

        setView(wrapper);

    }


    /**
     * Reads the type id of the current bean when called and fetches its property types on the
     * calling thread. Only the removal and re-adding of rows is posted to the Swing event thread,
     * so the table is cleared and refilled in one step.
     */
    private void updateTable(GarrevexTable<individegenskaptypeObject> table) {
        System.out.println("refresher egenskaptypetabell...");
        final GarrevexTableRowManager<individegenskaptypeObject> rowManager = table.getRowManager();
        final List<individegenskaptypeObject> individEgenskapTyper = IndividUtil.getIndividEgenskapTyper(presentationModel.getBean().getIndividtypeid());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                rowManager.removeAllRows();
                rowManager.addRows(individEgenskapTyper);
            }
        });

    }


}
