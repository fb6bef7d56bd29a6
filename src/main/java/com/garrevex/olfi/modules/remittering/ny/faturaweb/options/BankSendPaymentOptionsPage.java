/*
 * Holds the direct remittance options page, with a common-settings panel and a file-remittance
 * panel in one tabbed pane. getViewComponents builds both panels, keeps them in fields and turns
 * off auto-save in the pane, so save must come after it to write anything. save then stores the
 * remembered values, the file remittance ids and the common firm settings, in that order. The
 * static accessors read remembered checkbox values by key, and the checkboxes in
 * CommonRemitSettingsController write the same keys.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingSaveToggle;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;

public class BankSendPaymentOptionsPage implements GarrevexOptionsPage {

    private CommonRemitSettingsController commonSettings;
    private FileRemitController fileSettings;
    private TabbedPane tabbedPane;

    /**
     * Also serves as the page name returned by getName.
     */
    public static final String ID = "Direkteremitter funksjoner";

    public BankSendPaymentOptionsPage() {
    }

    @Override
    public String getName() {
        return ID;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/money2.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for direkteremittering";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // Each call builds new panels and replaces any held in the fields, so save always acts on
        // the most recent set.
        tabbedPane = new TabbedPane("fwRemitOptions");
        commonSettings = new CommonRemitSettingsController(this);
        fileSettings = new FileRemitController();

        tabbedPane.addTab("Remittering", commonSettings);
        tabbedPane.addTab("Filremittering", fileSettings);

        // With auto-save off, edits to remembered components in either tab are stored only when
        // save calls saveNonAutosaveRecursively on this same pane.
        RememberingSaveToggle.setAutoSaveRecursively(tabbedPane, false);
        return new Pair[]{
            new Pair<>("Betalingsmåter", tabbedPane)
        };
    }

    @Override
    public void destroyViewComponents() {
        // tabbedPane stays set, so a save after this still stores remembered values but skips both
        // firm writes and returns OK_PORTAL_RESYNC_COMPANY.
        commonSettings = null;
        fileSettings = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.FAKTURAWEB;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Both panel saves call EntityService.save on the same firm object, so the firm can be
        // persisted twice in one page save.
        RememberingSaveToggle.saveNonAutosaveRecursively(tabbedPane);
        if (fileSettings != null) {
            fileSettings.saveRemitInfo();
        }
        if (commonSettings != null) {
            commonSettings.save();
            // RELOG depends only on whether the common panel exists, not on whether any value
            // changed.
            return SaveResult.RELOG;
        } else {
            return SaveResult.OK_PORTAL_RESYNC_COMPANY;
        }
    }

    /**
     * Returns true when no value is stored for "remitUseFileRemit", and setUseFileRemittance below
     * writes that same key.
     */
    public static boolean useFileRemittance() {
        return RememberingCheckBox.getValue(false, false, false, "remitUseFileRemit", true);
    }

    public static void setUseFileRemittance(boolean use) {
        RememberingCheckBox.saveValue(false, false, false, "remitUseFileRemit", use);
    }

    /**
     * The keys here match the RememberingCheckBox names in CommonRemitSettingsController, so each
     * reader returns what that panel last saved, or false if nothing is stored.
     */
    public static boolean useApproval() {
        return RememberingCheckBox.getValue(false, false, false, "useApproval", false);
    }

    public static boolean useKontoFromZerp() {
        return RememberingCheckBox.getValue(false, false, false, "kontofromzerp", false);
    }
    public static boolean isAutoBookkeep() {
        return RememberingCheckBox.getValue(false, false, false, "autoBookkeep", false);
    }

}
