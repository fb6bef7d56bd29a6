/*
 * Shows the PDA logistics panel for the user held in a presentation model, and rebuilds it
 * whenever the "selgerid" property changes. Each load clears the form and adds a new
 * ProgressPanel. Its initializeContent builds a fresh LogisticsController on an empty panel, which
 * reads the presentation as it is at that moment.
 */
package com.garrevex.olfi.modules.user.pda;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class LogisticsUserForm extends JPanel {

    private final ObjectData data;

    public LogisticsUserForm(ObjectData data) {
        super(new BorderLayout());
        this.data = data;
        data.getPresentation().addPropertyChangeListener("selgerid", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                load();
            }
        });
        load();
    }

    private void load() {
        // Clearing first stops repeated loads from piling old ProgressPanels into the BorderLayout
        // centre, where the add below places the new one.
        removeAll();
        this.add(new ProgressPanel() {

            public Component initializeContent() {
                JPanel logisticsPanel = new JPanel();
                new LogisticsController(logisticsPanel, data.getPresentation());
                return logisticsPanel;
            }
        });
        this.updateUI();
    }
}
