/*
 * Builds the notes panel for the dashboard: an overlay text area filled with the note kept in the
 * client config store, and a label below it that shows when the note was last saved. createContent
 * reads two config entries under this panel's config id. One is the id itself and the other is the
 * id plus the LastSaved suffix. Both reads use the user and machine flags that
 * SaveNoteDocumentListener writes with. The text area gets that listener, which writes the note
 * back on each document change and calls setLastSavedText to refresh the label.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mynotes;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.NullPanel;
import com.jidesoft.swing.OverlayTextArea;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ConfigStore;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mynotes.listeners.SaveNoteDocumentListener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class MyNotesController extends TitledProgressMenuPanel {

    private OverlayTextArea textArea;

    /**
     * This suffix is added to the config id to form the key of the timestamp entry. The listener
     * builds the same key when it writes, so both sides must use this constant.
     */
    public static final String lastSavedConfig = "LastSaved";

    /**
     * The label is created when the object is built, so createContent can set its text before
     * adding it to the panel.
     */
    private JLabel lastSavedLabel = new JLabel();

    public MyNotesController() {
        super("MyNotesController");
    }

    @Override
    public Component createContent() {

        //Hent tid sist lagret og sett label.
        ConfigStore store = ConfigManager.getConfigStore();
        // The lookup uses the listener's static scope flags so it finds the entry the listener
        // stored.
        String lastSaved = store.getClientConfig(SaveNoteDocumentListener.userSpecific, SaveNoteDocumentListener.machineSpecific, this.getConfigId() + lastSavedConfig, String.class);
        this.setLastSavedText(lastSaved);

        //Hent lagret notat.
        String savedNote = store.getClientConfig(SaveNoteDocumentListener.userSpecific, SaveNoteDocumentListener.machineSpecific, this.getConfigId(), String.class);
        // The save listener is attached inside createOverlayable, after the area has been built
        // from savedNote.
        DefaultOverlayable overlay = createOverlayable(savedNote);

        NullPanel panel = new NullPanel();
        panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.PAGE_AXIS));
        // With VARY the note area takes any extra height. With FIX the centred label row stays at
        // its own size.
        panel.add(overlay, JideBoxLayout.VARY);
        panel.add(JideSwingUtilities.createCenterPanel(lastSavedLabel), JideBoxLayout.FIX);
        return panel;
    }

    /**
     * Called once from createContent with the stored text, then by the listener after each save.
     */
    public void setLastSavedText(String lastSaved) {

        lastSavedLabel.setText(lastSaved);
    }

    private DefaultOverlayable createOverlayable(String savedNote) {

        DefaultOverlayable overlayTextArea = ComponentUtil.createOverlayTextArea(savedNote, "Legg til notat her");

        // Both casts expect createOverlayTextArea to wrap a ScrollPane whose viewport view is an
        // OverlayTextArea. Any other structure throws ClassCastException.
        ScrollPane pane = ((ScrollPane) overlayTextArea.getActualComponent());
        textArea = (OverlayTextArea) pane.getViewport().getView();

        // The listener gets this controller so it can update the last-saved label after each
        // write.
        SaveNoteDocumentListener saveNoteListener = new SaveNoteDocumentListener(getConfigId(), textArea, this);

        textArea.getDocument().addDocumentListener(saveNoteListener);

        textArea.setBackground(new Color(255, 255, 204));
        textArea.setBorder(new LineBorder(Color.LIGHT_GRAY));

        pane.setBorder(new EmptyBorder(10, 10, 0, 10));

        pane.setBackground(Color.WHITE);
        return overlayTextArea;
    }


}
