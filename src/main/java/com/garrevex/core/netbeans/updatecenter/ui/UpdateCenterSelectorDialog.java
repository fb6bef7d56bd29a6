/*
 * Shows a dialog where the user picks one of five update center types with radio buttons,
 * preselecting the type stored in UpdateCenterModel.currentUpdateCenter. GroupUtil is given an
 * UpdateCenterSelectorDialogLayout panel and this dialog before that panel becomes the view. On
 * confirm the dialog closes and setUpdateCenterType writes the chosen type to the model and the
 * property store. The Installer is then asked to install that center and look for updates.
 */
package com.garrevex.core.netbeans.updatecenter.ui;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.netbeans.updatecenter.Installer;
import com.garrevex.core.netbeans.updatecenter.UpdateCenterModel;
import com.garrevex.core.netbeans.updatecenter.UpdateCenterType;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Viser et bilde hvor man kan valge versjon av garrevex.
 */
public class UpdateCenterSelectorDialog extends StandardDialog {

    /**
     * Each button's label comes from its type's getName(); the layout panel holds buttons whose
     * component names equal these field names.
     */
    private JRadioButton normal = new JRadioButton(UpdateCenterType.NORMAL.getName());
    private JRadioButton beta = new JRadioButton(UpdateCenterType.BETA.getName());
    private JRadioButton nightly = new JRadioButton(UpdateCenterType.NIGHTLY.getName());
    private JRadioButton entrepreneur = new JRadioButton(UpdateCenterType.ENTREPRENEUR.getName());
    private JRadioButton woodwork = new JRadioButton(UpdateCenterType.WOODWORK.getName());
    /**
     * The group keeps at most one of the five buttons selected, so at most one branch of the
     * confirm action's if-chain can match.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Constructor creating a new instance of this class.
     */
    public UpdateCenterSelectorDialog() {
        super("Velg versjon", "Fra dette bilde kan du bytte versjon av garrevex.", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));

        buttonGroup.add(normal);
        buttonGroup.add(beta);
        buttonGroup.add(nightly);
        buttonGroup.add(entrepreneur);
        buttonGroup.add(woodwork);

        // currentUpdateCenter must be non-null here, since switching on a null enum throws
        // NullPointerException; a matching case selects the corresponding button.
        switch (UpdateCenterModel.currentUpdateCenter) {
            case NORMAL:
                normal.setSelected(true);
                break;
            case BETA:
                beta.setSelected(true);
                break;
            case NIGHTLY:
                nightly.setSelected(true);
                break;
            case ENTREPRENEUR:
                entrepreneur.setSelected(true);
                break;
            case WOODWORK:
                woodwork.setSelected(true);
                break;
        }
        // Non-opaque buttons don't paint their own background, so the layout panel's white
        // background shows through.
        normal.setOpaque(false);
        beta.setOpaque(false);
        woodwork.setOpaque(false);
        entrepreneur.setOpaque(false);
        nightly.setOpaque(false);

        // With a forced center, normal, woodwork and entrepreneur are disabled, and only the one
        // equal to the forced type is enabled again; beta and nightly are never disabled. For
        // example, forced WOODWORK leaves woodwork, beta and nightly clickable.
        if (UpdateCenterModel.forcedUpdateCenter != null) {
            normal.setEnabled(false);
            woodwork.setEnabled(false);
            entrepreneur.setEnabled(false);

            if (UpdateCenterModel.forcedUpdateCenter == UpdateCenterType.NORMAL) {
                normal.setEnabled(true);
            } else if (UpdateCenterModel.forcedUpdateCenter == UpdateCenterType.WOODWORK) {
                woodwork.setEnabled(true);
            }

            if (UpdateCenterModel.forcedUpdateCenter == UpdateCenterType.ENTREPRENEUR) {
                entrepreneur.setEnabled(true);
            }
        }

        UpdateCenterSelectorDialogLayout updateCenterSelectorDialogLayout = new UpdateCenterSelectorDialogLayout();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(updateCenterSelectorDialogLayout, this);

        setView(updateCenterSelectorDialogLayout);

        addAffirmativeButton(new AbstractSaveAndCloseAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is disposed first, then the selected button is mapped to a type, with
                // NORMAL as the fallback when beta, woodwork, entrepreneur and nightly are all
                // unselected.
                UpdateCenterSelectorDialog.this.dispose();
                if (beta.isSelected()) {
                    setUpdateCenterType(UpdateCenterType.BETA);
                } else if (woodwork.isSelected()) {
                    setUpdateCenterType(UpdateCenterType.WOODWORK);
                } else if (entrepreneur.isSelected()) {
                    setUpdateCenterType(UpdateCenterType.ENTREPRENEUR);
                } else if (nightly.isSelected()) {
                    setUpdateCenterType(UpdateCenterType.NIGHTLY);
                } else {
                    setUpdateCenterType(UpdateCenterType.NORMAL);
                }

                // Reads the model field that setUpdateCenterType has just assigned, so it installs
                // the type picked above.
                Installer.installUpdateCenter(UpdateCenterModel.currentUpdateCenter);
                Installer.lookForUpdates(true);
            }
        });
        addDefaultAbortButton();
    }

    /**
     * Set the update center type to use.
     *
     * @param type the type.
     */
    public static void setUpdateCenterType(UpdateCenterType type) {
        // The shared static model field is set first, then type.getId() is stored through the
        // global property store together with the two literal key strings.
        UpdateCenterModel.currentUpdateCenter = type;
        ConfigManager.getPropertyStore().putGlobalValue("updatecenter31", type.getId(), "Netbeans_Updatecenter");
    }
}
