/*
 * Options page in the archive category for per-user approval settings, showing a single labelled
 * button. Clicking the button at once writes an empty value for the alwaysResetAccountDimensions
 * property in the archive store, so the change takes effect without save. save stores nothing and
 * returns OK, and destroyViewComponents has nothing to release.
 */
package com.garrevex.olfi.modules.voucherapproval.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class PersonalApprovalSettingsPage implements GarrevexOptionsPage {

    public static final String NAME = "Attestasjon";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/contract.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for attestasjon";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // A new button and action are built on each call; the pair puts the button under the label
        // Kontoendring.
        return new Pair[]{new Pair("Kontoendring", new JButton(new AbstractAction("Glem svar"){
            @Override
            public void actionPerformed(ActionEvent e) {
                // Writes straight to the property store when clicked rather than waiting for save,
                // so leaving the page without saving does not undo it.
                ConfigManager.getPropertyStore().putValue(true, false, "alwaysResetAccountDimensions", "", "archive");
            }
        }))};
    }

    @Override
    public void destroyViewComponents() {
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ARCHIVE;
    }

    @Override
    public SaveResult save() throws SaveException {
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    private void initComponents() {
    }

    private void replaceComponents() {
    }
}
