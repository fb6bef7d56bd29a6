/*
 * Panel that rebuilds the logistics view whenever the presentation's selgerid changes. Each load
 * empties the panel and adds a ProgressPanel. Its initializeContent creates a fresh
 * LogisticsLayout and a LogisticsController bound to the same presentation model.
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
        // Initial build; later builds come from the listener above.
        load();
    }

    private void load() {
        // Drops the previous ProgressPanel so only one copy of the content is shown.
        removeAll();
        add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                LogisticsLayout logisticsLayout = new LogisticsLayout();
                new LogisticsController(logisticsLayout, data.getPresentation());
                return logisticsLayout;
            }
        });
        // Refreshes the panel's look after its children were swapped.
        updateUI();
    }
}
