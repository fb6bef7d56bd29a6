/*
 * Shows, for the user whose selgerid is in the presentation model, a set of checkboxes, each
 * driven by an AndroidLogisticsRightsAction for that id, plus buttons that clear or set the user's
 * PIN in the selger table. The constructor reads selgerid, builds the components in init and then
 * passes this controller to GroupUtil. A listener on the model repeats the same steps whenever
 * selgerid changes. The selger field is read by setPin when a button is clicked, so a PIN goes to
 * the id most recently seen. When the id is null, empty or "0", the layout is hidden instead.
 */
package com.garrevex.olfi.modules.user.pda;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.android.logistics.AndroidLogisticsRightsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;

public class LogisticsController {

    private LogisticsLayout layout;
    private JCheckBox order;
    private JCheckBox purchase;
    private JCheckBox purchaseCreation;
    private JCheckBox storageAdjustement;
    private JCheckBox project;
    private JCheckBox woodwork;
    private JCheckBox storageCounting;
    private JButton resetPin;
    private JButton setNewPin;
    private String selger;
    /**
     * Shared presentation model: selgerid is read from it, and setPin clears zapinkode on it.
     */
    private final PresentationModel model;

    public LogisticsController(LogisticsLayout layout, PresentationModel model) {
        this.layout = layout;
        this.model = model;
        selger = (String) model.getValue("selgerid");
        init((String) model.getValue("selgerid"));
        // Runs after init, so the components just built in init are the ones found in the fields.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        model.addBeanPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName() == "selgerid") {
                    // Rebuilding creates new components, so they are copied into the layout again
                    // and PIN updates follow the new user id.
                    selger = (String) evt.getNewValue();
                    init(selger);
                    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(LogisticsController.this.layout, LogisticsController.this);
                }
            }
        });
    }

    private void init(String userId) {
        // Null, empty or "0" means no user is selected. The panel is hidden, and the fields keep
        // the previous user's components, or stay null if none were ever built.
        if (userId == null || userId.isEmpty() || userId.equals("0")) {
            layout.setVisible(false);
            return;
        }
        // Shown again here because an earlier call may have hidden it.
        layout.setVisible(true);

        // Each checkbox gets a new action bound to userId, so a rebuild for another user does not
        // reuse the old actions.
        order = new JCheckBox(new AndroidLogisticsRightsAction("OrderPicking", userId, "Ordreplukking"));
        purchase = new JCheckBox(new AndroidLogisticsRightsAction("Purchase", userId, "Innkjøpsmottak"));
        purchaseCreation = new JCheckBox(new AndroidLogisticsRightsAction("OrderPicking", userId, "Opprette innkjøp"));
        storageAdjustement = new JCheckBox(new AndroidLogisticsRightsAction("StorageManipulation", userId, "Inn og utmelding på lager"));
        project = new JCheckBox(new AndroidLogisticsRightsAction("ProjectMaterials", userId, "Uttak av materialer mot prosjekt"));
        woodwork = new JCheckBox(new AndroidLogisticsRightsAction("WoodWorking", userId, "Trelastpakkerutiner"));
        storageCounting = new JCheckBox(new AndroidLogisticsRightsAction("StorageCounting", userId, "Lagertelling"));
        resetPin = new JButton(new AbstractAction("Resett pin", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null pin makes setPin write ZAPINKODE=null, which clears the stored PIN.
                setPin(null);
            }
        });

        setNewPin = new JButton(new AbstractAction("Sett pin", GarrevexIcons.getIcon("images/16/security_agent.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                final String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Velg pinkode",
                        "Skriv inn en heltallspinkode", null);
                // A null result from the input box ends the prompt without writing anything.
                if (showTextInputBoxSingleLine != null) {
                    try {
                        // The parse is used only as a check. parseInt rejects empty text,
                        // non-digits and values outside the int range. For example, "1234" passes,
                        // "12a" and "" fail, and a leading minus such as "-5" passes.
                        Integer.parseInt(showTextInputBoxSingleLine);
                        setPin(showTextInputBoxSingleLine);
                    } catch (NumberFormatException ex) {
                        MessageBox.createErrorMessageBox("Kun heltall", "Pinkode kan kun bestå av heltall og må være minimum 1 tall langt").showDialog();
                        // Calls this method again to re-prompt after the error, so the loop
                        // continues until a parsable number is entered or the box returns null.
                        actionPerformed(e);
                    }

                }

            }
        });
        UiUtils.enterNextFocus(new Component[]{order, purchase, storageAdjustement, project, woodwork, storageCounting, resetPin, setNewPin});

        // Transparent, so the layout's background shows through the checkboxes.
        order.setOpaque(false);
        purchase.setOpaque(false);
        storageAdjustement.setOpaque(false);
        project.setOpaque(false);
        woodwork.setOpaque(false);
        storageCounting.setOpaque(false);
    }

    private void setPin(String pin) {
        // The model's zapinkode property is cleared first, both when resetting and when setting a
        // PIN.
        model.setValue("zapinkode", null);
        jData d = new jData();
        try {
            // pin is either null or validated as an integer; the user id is quoted
            d.queryUpdateInt("UPDATE selger SET ZAPINKODE=" + pin + " WHERE (SELGERID='" + String.valueOf(selger).replace("'", "''") + "')");
        } finally {
            // Closed in finally, so the jData handle is released even when the update throws.
            d.close();
        }
    }
}
