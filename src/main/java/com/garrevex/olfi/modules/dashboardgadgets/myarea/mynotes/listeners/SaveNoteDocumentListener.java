/*
 * Saves the note on every document event. Insert, remove and attribute changes all go through
 * saveNote. saveNote writes the whole text under the config id, builds a "Sist lagret" string with
 * the current date and time, shows it in the controller's label, and stores it under the id plus
 * MyNotesController.lastSavedConfig. The static scope flags are also read by MyNotesController, so
 * loading and saving use the same scope.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mynotes.listeners;

import com.jidesoft.converter.ObjectConverterManager;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ConfigStore;
import com.garrevex.core.startup.ObjectConverterInitializer;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mynotes.MyNotesController;

import java.util.Calendar;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SaveNoteDocumentListener implements DocumentListener, Config {

    /**
     * These flags are static and not final, so a change at runtime affects every listener and the
     * controller's next read.
     */
    public static boolean userSpecific = true, machineSpecific = false;

    private final String configId;
    private final JTextArea textArea;
    private final MyNotesController controller;

    public SaveNoteDocumentListener(String configId, JTextArea textArea, MyNotesController controller) {

        this.configId = configId;
        this.textArea = textArea;
        this.controller = controller;
    }

    private void saveNote(DocumentEvent e) {

        // The full text is stored each time, not the changed range, so the event argument is not
        // used.
        String textToSave = textArea.getText();
        ConfigStore store = ConfigManager.getConfigStore();

        store.putClientConfig(textToSave, userSpecific, machineSpecific, this.getConfigId());

        //Oppdater til dato lagret.
        String lastSaved = "Sist lagret " + ObjectConverterManager.toString(Calendar.getInstance(), Calendar.class, ObjectConverterInitializer.CALENDAR_DATE_TIME);
        controller.setLastSavedText(lastSaved);

        //Lagre også tidspunkt sist lagret.
        store.putClientConfig(lastSaved, userSpecific, machineSpecific, this.getConfigId() + MyNotesController.lastSavedConfig);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        this.saveNote(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        this.saveNote(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        this.saveNote(e);
    }

    @Override
    public String getConfigId() {
        return this.configId;
    }
}
