/*
 * Drives the server administration form as a user would: it clicks the button named "ny", fills
 * the named text fields, clicks "lagre" twice with a new user name in between, then reads the
 * stored servers through ServerUtil. It checks that exactly one stored server carries the test's
 * database name and that it holds the second user name. Components are looked up by name with
 * GroupUtil and cast to a button or a text component.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.db.Server;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.testsupport.TestDatabase;

import java.awt.HeadlessException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Server administrasjon (login_nyserver on its form server.jfrm): Ny, the fields, Lagre. Lagre
 * saves the entry and then tests its connection; an entry corrected and saved again replaces the
 * one saved before.
 */
class ServerAdminTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void correctedEntryReplacesTheOneSavedBefore() {
        // The nanoTime remainder gives the database name a changing suffix, so the filters below
        // pick out this run's entries by that name.
        String db = "serveradm" + (System.nanoTime() % 100000);
        login_nyserver form = new login_nyserver();
        form.activate();
        ((AbstractButton) GroupUtil.getComponentByName(form, "ny")).doClick();
        field(form, "server").setText("localhost");
        field(form, "brukernavn").setText("feilbruker");
        field(form, "navn").setText("Lager test");
        field(form, "klient").setText(db);
        try {
            save(form);
            field(form, "brukernavn").setText("root");
            // Only the user name changes, so a second stored row here would fail the size check
            // below.
            save(form);

            List<Server> saved = ServerUtil.getServers().stream()
                    .filter(s -> db.equals(s.getDatabaseName())).collect(Collectors.toList());
            assertEquals(1, saved.size());
            assertEquals("root", saved.get(0).getUserName());
            assertEquals("Lager test", saved.get(0).getClientName());
        } finally {
            // Runs even when an assertion fails, and deletes every entry with this database name,
            // however many the saves left.
            ServerUtil.getServers().stream().filter(s -> db.equals(s.getDatabaseName())).forEach(ServerUtil::deleteServer);
        }
    }

    /**
     * Throws ClassCastException if the named component is not a text component.
     */
    private static JTextComponent field(login_nyserver form, String name) {
        return (JTextComponent) GroupUtil.getComponentByName(form, name);
    }

    /**
     * The catch lets the test go on after the click and check what was saved.
     */
    private static void save(login_nyserver form) {
        try {
            ((AbstractButton) GroupUtil.getComponentByName(form, "lagre")).doClick();
        } catch (HeadlessException connectionMessage) {
            // the message of the connection test that follows the save
        }
    }
}
