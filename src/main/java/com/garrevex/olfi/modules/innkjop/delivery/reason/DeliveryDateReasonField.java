/*
 * Shows a combo table of delivery-date reasons from the levdato_varefifo_aarsak table, with
 * hyperlink-style new and edit buttons to its right. New and edit ask for a text, save a
 * levdato_varefifo_aarsakObject through DBService and then update the combo's rows in place. Each
 * combo action writes the selected id to the property store. When the next field is built,
 * getLastUsedReason passes that id to the combo, so the last choice carries over between
 * instances.
 */
package com.garrevex.olfi.modules.innkjop.delivery.reason;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.levdato_varefifo_aarsakObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DeliveryDateReasonField extends JPanel {

    /**
     * Built during field initialisation, before the constructor body runs, and given the stored
     * last reason id as a string; with nothing stored this is "0".
     */
    final private IdNameJDataComboTable combo = new IdNameJDataComboTable("levdato_varefifo_aarsakid", "navn", "levdato_varefifo_aarsak", null, false, GarrevexIcons.getIcon("images/16/note.png"), Integer.toString(getLastUsedReason()), true);
    private final JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
    private final JideButton newButton = new JideButton(new AbstractNewAction("") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // A cancelled dialog (null) or a blank entry ends the action and nothing is saved.
            String text = InputBox.showTextInputBoxSingleLine(combo, "Ny årsak", "Skriv inn en beskrivelse", null);
            if (text != null && !text.trim().isEmpty()) {
                levdato_varefifo_aarsakObject newObject = new levdato_varefifo_aarsakObject();
                newObject.setNavn(text);
                // The id is read only after lagre, so the new row and the selection use the id the
                // object holds once saved.
                new DBService(newObject.getClass()).lagre(newObject);
                IdNameComboTableModel model = (IdNameComboTableModel) combo.getTableModel();
                model.addRow(IdNameJDataComboTable.createRow(Integer.toString(newObject.getLevdato_varefifo_aarsakid()), newObject.getNavn(), GarrevexIcons.getIcon("images/16/note.png"), true));
                // Enabling comes before selectValue, and updateUI then repaints the combo with the
                // added row.
                combo.setEnabled(true);
                combo.selectValue(Integer.toString(newObject.getLevdato_varefifo_aarsakid()));
                combo.updateUI();
            }
        }
    });
    private final JideButton editButton = new JideButton(new AbstractEditAction("") {
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                IdNameJDataComboTable.JDataIdNameRow selectedItem = (IdNameJDataComboTable.JDataIdNameRow) combo.getSelectedIdNameRow();
                String text = InputBox.showTextInputBoxSingleLine(combo, "Endre årsak " + selectedItem.getId(), "Skriv inn en beskrivelse", null, selectedItem.getName());
                // Only a cancelled dialog stops here; unlike the new action, an empty text is
                // accepted and saved as the name.
                if (text == null) {
                    return;
                }
                levdato_varefifo_aarsakObject newObject = new levdato_varefifo_aarsakObject();
                // Both keys come from the selected row's id string: dbkey takes it as is and the
                // numeric id parses it, so a non-numeric id throws a NumberFormatException that
                // the catch below does not handle.
                newObject.setDbkey(selectedItem.getId());
                newObject.setLevdato_varefifo_aarsakid(Integer.parseInt(selectedItem.getId()));
                newObject.setNavn(text);
                // The visible row name changes before the save, and updateUI repaints it.
                selectedItem.setName(text);
                new DBService(newObject.getClass()).lagre(newObject);
                combo.updateUI();
            } catch (NotFoundException ex) {
                Logger.getLogger(DeliveryDateReasonField.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    });

    public DeliveryDateReasonField() {
        super(new BorderLayout());
        add(combo);
        add(buttonWrapper, BorderLayout.EAST);
        // Every action from the combo stores the selected id as the last used reason; any failure,
        // such as a non-numeric id, is only logged.
        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    String selectedId = combo.getSelectedId();
                    saveLastUsedReason(Integer.parseInt(selectedId));
                } catch (Exception ex) {
                    Logger.getLogger(DeliveryDateReasonField.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        formatButton(newButton);
        formatButton(editButton);
        buttonWrapper.add(newButton);
        buttonWrapper.add(editButton);
    }

    private void formatButton(JideButton button) {
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{button});
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    }
    
    /**
     * A NotFoundException from the combo passes to the caller, and an id that is not numeric
     * throws NumberFormatException.
     */
    public int getSelectedId() throws NotFoundException{
        String selectedId = combo.getSelectedId();
        return Integer.parseInt(selectedId);        
    }

    public static void saveLastUsedReason(int reasonId) {
        ConfigManager.getPropertyStore().putValue(true, false, "1", Integer.toString(reasonId), "DeliveryDateReasonField");
    }

    /**
     * Returns 0 when the stored value is missing or not a number, since Integer.parseInt throws
     * NumberFormatException for both null and non-numeric text.
     */
    public static int getLastUsedReason() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getValue(true, false, "1", "DeliveryDateReasonField"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
