package com.velreza.ui.options;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.core.util.Pair;
import com.garrevex.testsupport.TestDatabase;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Handyman options page: the COM connection fields it puts in its view are the ones it saves.
 */
class HandymanOptionsPageTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void connectionFieldsShownInTheViewAreSaved() throws Exception {
        HandymanOptionsPage page = new HandymanOptionsPage();
        Pair<String, JComponent>[] parts = page.getViewComponents();
        // The connection fields are expected in the second view part (index 1), not the first.
        JTextField clientId = (JTextField) find(parts[1].getSecond(), "clientId");
        JTextField connectionString = (JTextField) find(parts[1].getSecond(), "connectionString");
        clientId.setText("klient 7");
        connectionString.setText("Data Source=localhost");
        // Both getters are static and return what save() stored, so this shows that the fields
        // shown are the ones saved.
        page.save();
        assertEquals("klient 7", HandymanOptionsPage.getHandymanConnectionData().getClientId());
        assertEquals("Data Source=localhost", HandymanOptionsPage.getConnectionString());
    }

    /**
     * Depth-first search that includes c itself; the first match wins. It returns null when no
     * component has the name, and the caller then fails at setText.
     */
    private static Component find(Component c, String name) {
        if (name.equals(c.getName())) {
            return c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
