/*
 * Options page that builds a tools tab, an embedded PDF settings tab and a delete-on-export
 * checkbox, each initialised from the property store under the "ArchiveSettings" or "workflow"
 * categories. getViewComponents must run before save, which writes the checkboxes back through the
 * static setters and hands PDF quality to the embedded PDFViewerOptionsController. The static
 * getters and setters also serve other code, each pairing a key with a fallback used when nothing
 * is stored.
 */
package com.garrevex.cms.options;

import com.garrevex.cms.init.CMSRepair;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class ArchiveGeneralOptions implements GarrevexOptionsPage {

    public static final String PDF_CONFIG_ID = "PDFViewerSettings";

    public static final String NAME = "Generelt";

    private JButton fixFolders;
    private JCheckBox usePrereg;
    private JCheckBox addNoteOnDocumentsExtractedFromEmail;
    private JCheckBox readInlinedImagesFromEmail;
    private JCheckBox readNotesFromEHF;
    private JCheckBox wf_always_delete_on_export;
    private JCheckBox al;
    private ArchiveGeneralOptionsView toolView;

    private PDFViewerOptionsController pdfController;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/cabinet.png");
    }

    @Override
    public String getTooltip() {
        return "Generelle innstillinger";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // Each call builds a fresh view and fresh controls, so the controls start from whatever is
        // stored at that moment.
        toolView = new ArchiveGeneralOptionsView();

        fixFolders = new JButton(new CMSRepair());

        // The inline-image and EHF checkboxes already exist in the view and are found by name; the
        // others are created here and either swapped into placeholders or returned as their own
        // tab.
        readInlinedImagesFromEmail = (JCheckBox) GroupUtil.getComponentByName(toolView, "readInlinedImagesFromEmail");
        readInlinedImagesFromEmail.setText("Les inline bilder fra eposter");
        readInlinedImagesFromEmail.setSelected(isReadInlinedImagesFromEmail());

		readNotesFromEHF = (JCheckBox) GroupUtil.getComponentByName(toolView, "readNotesFromEHF");
		readNotesFromEHF.setText("Hent notater fra EHF");
		readNotesFromEHF.setSelected(isReadNotesFromEHF());

        wf_always_delete_on_export = new JCheckBox("Alltid slett");
        wf_always_delete_on_export.setSelected(isWf_always_delete_on_export());

        // The repair button takes the place of the view's placeholder named "fixNow".
        GroupUtil.replaceComponent(toolView, "fixNow", fixFolders);

        pdfController = new PDFViewerOptionsController();

        // Starts from the stored AddNote value, whose getter falls back to true.
        addNoteOnDocumentsExtractedFromEmail = new JCheckBox("Ved henting av dokument fra epost opprett notat som informerer om kilden", isAddNoteOnEmailedDocuments());

        GroupUtil.replaceComponent(toolView, "addNoteOnDocumentsExtractedFromEmail", addNoteOnDocumentsExtractedFromEmail);

        // Three tabs; the third is the bare delete-on-export checkbox rather than a panel.
        return new Pair[] { new Pair<String, JComponent>("Verktøy", toolView),
                            new Pair<String, JComponent>("PDF-innstillinger", pdfController.getView()),
                            new Pair<String, JComponent>("Arkiv.Slette eksporterte dokumenter", wf_always_delete_on_export)
        };

    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.WORKFLOW;
    }

    @Override
    public SaveResult save() throws SaveException {
        // pdfController is set only by getViewComponents and cleared by destroyViewComponents, so
        // this check skips writing when the page was never shown and the checkbox fields could
        // still be null.
        if (pdfController != null) {
            pdfController.save();
            setAddNoteOnEmailedDocuments(addNoteOnDocumentsExtractedFromEmail.isSelected());
            setReadInlinedImagesFromEmail(readInlinedImagesFromEmail.isSelected());
            setReadNotesFromEHF(readNotesFromEHF.isSelected());
            setWf_always_delete_on_export(wf_always_delete_on_export.isSelected());
        }

        return SaveResult.OK;
    }

    @Override
    public void destroyViewComponents() {
        toolView = null;
        fixFolders = null;
        usePrereg = null;
        pdfController = null;
    }

    /**
     * Stored as text; anything other than "true" (ignoring case), including a missing value,
     * parses to false.
     */
    public static boolean usePrereg() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "usePrereg", "ArchiveSettings"));
    }

    public static void setUserPrereg(boolean usePrereg) {
        ConfigManager.getPropertyStore().putValue(false, false, "usePrereg", Boolean.toString(usePrereg), "ArchiveSettings");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    public static boolean isAddNoteOnEmailedDocuments() {
        // Passes "true" as the fallback, so notes are added when the key has never been saved.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "AddNote", "ArchiveSettings", "true"));
    }

    public static void setAddNoteOnEmailedDocuments(boolean addNote) {
        ConfigManager.getPropertyStore().putValue(false, false, "AddNote", Boolean.toString(addNote), "ArchiveSettings");
    }

    public static boolean isReadInlinedImagesFromEmail() {
        // Reads through the typed boolean call with false as its fallback; if that read throws,
        // true is returned so inline images are still read.
        boolean inline = false;
        try {
            inline = ConfigManager.getPropertyStore().getBoolean(false, false, "inlinedImages", "ArchiveSettings", false);
        } catch (Exception e) {
            // try to keep it going
            inline = true;
        }
        return inline;
    }

    public static void setReadInlinedImagesFromEmail(boolean readInlined) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "inlinedImages", readInlined, "ArchiveSettings");
    }

	public static boolean isReadNotesFromEHF() {
		// Passes true as the fallback, so EHF notes are read when the key is unset.
		return ConfigManager.getPropertyStore().getBoolean(false, false, "readNotesFromEHF", "ArchiveSettings", true);
	}

	public static void setReadNotesFromEHF(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, false, "readNotesFromEHF", selected, "ArchiveSettings");
	}

	public static void setWf_always_delete_on_export(boolean selected) {
		// Uses the "workflow" category and a true first flag, unlike the ArchiveSettings entries;
		// the private getter below uses the same arguments to read it back.
		ConfigManager.getPropertyStore().putBoolean(true, false, "wf_always_delete_on_export", selected, "workflow");
	}

	/**
	 * Instance method, unlike the other getters, used here only to seed the checkbox.
	 */
	private boolean isWf_always_delete_on_export() {
		return ConfigManager.getPropertyStore().getBoolean(true, false, "wf_always_delete_on_export", "workflow", false);

	}

}
