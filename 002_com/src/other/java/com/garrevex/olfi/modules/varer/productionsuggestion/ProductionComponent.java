/*
 * Lets the user pick a production date, a source order type and merchandise filters, then opens a
 * production-suggestion overlay built from those choices. The constructor fills the selection
 * builder, lays out the view with a button panel below it, and wires two actions and a listener on
 * the merchandise range. The chosen order type is read from the property store when the combo is
 * created and written back each time a suggestion is generated, so it is preselected next time.
 * The date model only allows dates from now up to a fixed upper limit.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.DefaultDateModel;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.ordering.OrderingTable;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProductionComponent extends OverlayPanel {

    private final DateExComboBox productionDate = createDateComboBox();
    /**
     * The initial selection comes from getDefaultSelectedOrderType, which runs during field
     * initialisation and uses no other fields, so calling it before the constructor body is fine.
     */
    private final IdNameJDataComboTable fromOrderType = new IdNameJDataComboTable(
            "ordretypeid", "navn", "ordretype", "synlig = 1", false,
            GarrevexIcons.getIcon("images/16/edit.png"),
            getDefaultSelectedOrderType(), true);
    private final JComponent view = new ProductionSuggestionWoodworkTopView();
    /**
     * The from and to holders both start as empty strings; the listener added in the constructor
     * relies on calling toString on the to value, so it must never become null.
     */
    private final ValueHolder fromMerchandiseHolder = new ValueHolder("");
    private final ValueHolder toMerchandiseHolder = new ValueHolder("");
    private final WoodworkMerchandiseSelectionBuilder selectionBuilder = new WoodworkMerchandiseSelectionBuilder();
    private final JComponent selection;
    private ZButtonPanel buttonPanel = new ZButtonPanel();
    private final JPanel root = new JPanel(new BorderLayout());

    /**
     * Trelast workbenches get the woodwork field set and all others get the default set; the
     * fields must be added before buildComponent is called.
     */
    public ProductionComponent() {
        if (Workbench.isTrelast()) {
            selectionBuilder.addDefaultWoodworkFields();
        } else {
            selectionBuilder.addDefaultFields();
        }
        selection = selectionBuilder.buildComponent();
        // This runs only after selection is assigned, so that field already holds the built
        // component when this panel is passed in.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        setContentPane(root);
        root.add(view);
        root.add(buttonPanel, BorderLayout.SOUTH);

        addAffirmativeButton(new AbstractAction("Generer forslag", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The try covers reading the selected id and storing it as the new default.
                try {
                    final String selectedId = fromOrderType.getSelectedId();
                    // The id is saved before the overlay is created, so the last choice is
                    // restored even if building the suggestion fails afterwards.
                    setDefaultSelectedOrderType(selectedId);
                    // Deferring to a later event-queue turn lets the button click finish before
                    // the possibly heavy suggestion component is built.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            showOverlay(new ProductionSuggestionComponent(
                                            productionDate.getDate(), Integer.parseInt(selectedId), selectionBuilder), "Produksjonsforslag");
                        }
                    });
                } catch (Exception ex) {
                    Logger.getLogger(ProductionComponent.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        });

        addOtherButton(new AbstractAction("Maks/Min", GarrevexIcons.getIcon("images/16/storageinto.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens a modal dialog on the ordering table, where edits are saved as they are
                // typed, so it only needs a close button.
                StandardDialog standardDialog = new StandardDialog(ProductionComponent.this, "Vedlikehold av lager maks min", "Endringer lagres mens du skriver", GarrevexIcons.getIcon("images/32/jar_bean.png"), true);
                standardDialog.setView(new OrderingTable());
                standardDialog.addDefaultAbortButton("Lukk");
                standardDialog.setPreferredSize(new Dimension(1000, 700));
                standardDialog.showDialogInCenter();
            }
        });

        // Copies the from value into to only while to is blank after trimming; for example, with
        // to empty, setting from to "1000" also sets to "1000", but a later from of "2000" leaves
        // to at "1000".
        fromMerchandiseHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (toMerchandiseHolder.getValue().toString().trim().isEmpty()) {
                    toMerchandiseHolder.setValue(evt.getNewValue());
                }
            }
        });

    }

    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    /**
     * Limits the date range to between now and the last day of a fixed year and starts at today;
     * hiding the None button means the combo always holds a date.
     */
    private DateExComboBox createDateComboBox() {
        DefaultDateModel model = new DefaultDateModel();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2030);
        // The day of year is set to the actual maximum for that year, so leap years end on day
        // 366.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        model.setMaxDate(calendar);
        calendar = Calendar.getInstance();
        model.setMinDate(Calendar.getInstance());
        DateExComboBox dateExComboBox = new DateExComboBox(model);
        dateExComboBox.setShowNoneButton(false);
        dateExComboBox.setCalendar(Calendar.getInstance());

        return dateExComboBox;
    }

    /**
     * Falls back to "200" when the store has no value under orderType for the
     * "productionSyuggestion" key, which must match the key used in setDefaultSelectedOrderType.
     */
    private String getDefaultSelectedOrderType() {
        return ConfigManager.getPropertyStore().getValueNotNull(
                false, false, "orderType",
                "productionSyuggestion", "200");
    }

    private void setDefaultSelectedOrderType(String orderType) {
        ConfigManager.getPropertyStore().putValue(
                false,
                false,
                "orderType", orderType, "productionSyuggestion");
    }

    public void addAffirmativeButton(Action action) {
        buttonPanel.addAffirmativeButton(action);
    }

    public void addOtherButton(Action action) {
        buttonPanel.addOtherButton(action);
    }
}
