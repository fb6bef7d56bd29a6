/*
 * Tests licence gating with the static licenseServer address pointed at local addresses. The first
 * test uses a port where nothing listens and the second a local HTTP server that answers every
 * request with a serialized licence marked valid. Each test puts back the previous address in
 * finally. The first test also checks the product flags and walks the built "Gå til" menu,
 * confirming that licensed entries are absent and the project root is disabled.
 */
package com.garrevex.core.license;

import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.models.LicenseDetails;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.olfi.view.MenuBuilder;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Start with no licence file and a licence server that refuses every request (nothing listens at
 * its address): the steps of StartupLoader.validateLicense before its dialogs find no licence,
 * and the product checks and the licensed menu entries stay closed.
 */
class LicenceCheckTest {

    /**
     * The database must be ready before the licence manager, the workbench and the menu are used.
     */
    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void noLicenceKeepsProductsAndLicensedMenuEntriesClosed() throws Exception {
        String server = LicenseManager.licenseServer;
        int port;
        // Binding to port 0 gets a free port from the system; closing the socket at once leaves
        // nothing listening there, so connections are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        LicenseManager.licenseServer = "http://127.0.0.1:" + port + "/LicenseServer/";
        try {
            LicenseManager licenseManager = LicenseManager.getInstance();
            // Initialization runs with no licence file present, so neither an offline licence nor
            // a valid current licence is expected.
            licenseManager.initializeLicense();
            assertFalse(licenseManager.hasOfflineLicense());
            assertFalse(licenseManager.isCurrentLicenseValid());
            // The stored-credentials branch asks the server, which refuses.
            assertThrows(IOException.class, () -> licenseManager.getNewLicense("kunde", "passord"));
            // Validity is checked again after the failed request to confirm that the failure
            // installed no licence.
            assertFalse(licenseManager.isCurrentLicenseValid());
            assertFalse(licenseManager.updateCurrentLicense());
        } finally {
            // The address is restored even when an assertion fails, so later code sees the
            // original server.
            LicenseManager.licenseServer = server;
        }

        assertFalse(Workbench.isProsjekt());
        assertFalse(Workbench.isKasse());
        assertFalse(Workbench.isAbo());
        assertFalse(Workbench.isJcr());
        assertFalse(Workbench.isOcr());
        assertFalse(Workbench.isVariant());
        assertFalse(Workbench.isSpedisjon());
        assertFalse(Workbench.isTrelast());
        assertFalse(LicenseManager.isProductBoughtWithCurrentLicense("30002"));

        // The "Gå til" menu of the main window, for the admin user (all rights).
        Workbench.setUser(Workbench.getUser());
        // The menu is built fresh from the workbench menu tree, and collect gathers the names of
        // all its leaf entries.
        JMenu menu = new JMenu("Gå til");
        MenuBuilder.addSubMenu(menu, Workbench.getMenu());
        List<String> shown = new ArrayList<>();
        collect(menu, shown);
        // The full list of names is the failure message, so a missing entry shows what was present
        // instead.
        assertTrue(shown.contains("Kunder"), shown.toString());
        assertTrue(shown.contains("Saldoliste"));
        // Each licensed entry name must be absent, and that name is the assertion message.
        for (String licensed : new String[]{"Abonnementer", "Kasse", "Avregning", "Variant", "Prosjektkort",
                "Timeregistrering", "Anleggsmidler", "OCR-oppsett", "SQL", "Verktøy"}) {
            assertFalse(shown.contains(licensed), licensed);
        }
        // The project root entry stays in the menu tree but must be disabled.
        MenuObject prosjekt = find(Workbench.getMenu(), "Prosjekt_root");
        assertFalse(prosjekt.isEnabled());
    }

    /** A server at the licence address that hands out a valid-looking licence is not believed. */
    @Test
    void aLicenceServerThatAnswersCannotGiveALicence() throws Exception {
        // A licence that claims to be valid, issued now with number 1, serialized the same way
        // XMLSerialization writes beans.
        LicenseDetails details = new LicenseDetails();
        details.setValid(true);
        details.setIssueTime(new Date());
        details.setLicenseNumber("1");
        GarrevexLicense licence = new GarrevexLicense();
        licence.setLicenseDetails(details);
        byte[] answer = XMLSerialization.getXMLFromBean(licence);
        // Port 0 gives an ephemeral port, and a backlog of 0 uses the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path is answered with status 200 and the serialized licence, with the body length
        // known up front.
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
        String server = LicenseManager.licenseServer;
        LicenseManager.licenseServer = "http://127.0.0.1:" + http.getAddress().getPort() + "/LicenseServer/";
        try {
            LicenseManager licenseManager = LicenseManager.getInstance();
            // Even with a successful answer, the request throws IOException and no licence becomes
            // current.
            assertThrows(IOException.class, () -> licenseManager.getNewLicense("kunde", "passord"));
            assertFalse(licenseManager.isCurrentLicenseValid());
            assertFalse(Workbench.isProsjekt());
        } finally {
            LicenseManager.licenseServer = server;
            // stop(0) shuts the server down without waiting for open exchanges.
            http.stop(0);
        }
    }

    /**
     * Walks submenus depth first and records only leaf items, by their action's name when an
     * action is set and by their text otherwise. JMenu.getItem returns null for separators, and
     * those are skipped.
     */
    static void collect(JMenu menu, List<String> names) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                collect((JMenu) item, names);
            } else if (item != null) {
                Action action = item.getAction();
                names.add(action != null ? (String) action.getValue(Action.NAME) : item.getText());
            }
        }
    }

    /**
     * Searches depth first in pre-order and returns the first entry with the id, or null when none
     * has it; a null sub menu or a null child list ends that branch.
     */
    static MenuObject find(MenuObject parent, String id) {
        if (id.equals(parent.getId())) {
            return parent;
        }
        if (parent.getSubMenu() != null && parent.getSubMenu().getMenuObjects() != null) {
            for (MenuObject child : parent.getSubMenu().getMenuObjects()) {
                MenuObject found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
