package com.garrevex.olfi.modules.login;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.user.UpgradeUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The login task as LoginPanel starts it (loginUtil.login runs it in a progress dialog): the
 * password of a system user, then the version check, before the user is set.
 */
class LoginTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void systemUserLogsInWithHisPasswordOnly() throws Exception {
        selgerObject admin = Workbench.getUser();
        firmaObject firma = Workbench.getFirma();
        Server server = Constants.currentserver;
        String name = "login" + (System.nanoTime() % 100000);
        selgerObject user = new selgerObject();
        user.setSelgerid(name.toUpperCase());
        user.setBrukernavn(name);
        user.setNavn("Innlogging");
        user.setSystembruker(true);
        user.setPassord(SecurityUtils.obfuscatePassword("hemmelig"));
        DBService<selgerObject> users = new DBService<>(selgerObject.class);
        assertTrue(users.lagre(user));
        // The main page that Garrevex.main shows before anyone logs in; the login step builds its menu.
        UpdateManager.INSTANCE.setNewMainPage();
        try {
            new login(name, "feil", server).run();
            assertNotEquals(name, Workbench.getUser().getBrukernavn());

            // The company is set only after the version check lets the user in.
            Workbench.setFirma(null);
            login right = new login(name, "hemmelig", server);
            right.run();
            assertTrue(right.isInitok());
            assertEquals(name, Workbench.getUser().getBrukernavn());
            assertEquals(name.toUpperCase(), Workbench.getUser().getSelgerid());
            assertEquals(firma.getFirmaid(), Workbench.getFirma().getFirmaid());
        } finally {
            // Other tests log in on a database without system users.
            user.setSystembruker(false);
            users.lagre(user);
            Workbench.setUser(admin);
            Workbench.setFirma(firma);
        }
    }

    /**
     * A system user whose login name holds a backslash, as a Windows domain name does, logs in with
     * his password.
     */
    @Test
    void systemUserWithBackslashInHisNameLogsIn() throws Exception {
        selgerObject admin = Workbench.getUser();
        firmaObject firma = Workbench.getFirma();
        String name = "DOMENE\\login" + (System.nanoTime() % 100000);
        selgerObject user = new selgerObject();
        user.setSelgerid(name.substring(7).toUpperCase());
        user.setBrukernavn(name);
        user.setNavn("Domenebruker");
        user.setSystembruker(true);
        user.setPassord(SecurityUtils.obfuscatePassword("hemmelig"));
        DBService<selgerObject> users = new DBService<>(selgerObject.class);
        assertTrue(users.lagre(user));
        UpdateManager.INSTANCE.setNewMainPage();
        try {
            login right = new login(name, "hemmelig", Constants.currentserver);
            right.run();
            assertTrue(right.isInitok());
            assertEquals(name, Workbench.getUser().getBrukernavn());
        } finally {
            user.setSystembruker(false);
            users.lagre(user);
            Workbench.setUser(admin);
            Workbench.setFirma(firma);
        }
    }

    /**
     * The version check lets the user who holds the upgrade right upgrade the database, also when
     * his login name holds a backslash.
     */
    @Test
    void userWithUpgradeRightAndBackslashInHisNameMayUpgrade() throws Exception {
        String name = "DOMENE\\oppgr" + (System.nanoTime() % 100000);
        selgerObject user = new selgerObject();
        user.setSelgerid(name.substring(7).toUpperCase());
        user.setBrukernavn(name);
        user.setNavn("Oppgraderer");
        user.setPassord(SecurityUtils.obfuscatePassword("hemmelig"));
        user.setVersion_upgrade(true);
        DBService<selgerObject> users = new DBService<>(selgerObject.class);
        assertTrue(users.lagre(user));
        try {
            assertTrue(UpgradeUtil.canUpgrade(name, "hemmelig"));
        } finally {
            // Other tests check versions on a database where no user holds the right.
            user.setVersion_upgrade(false);
            users.lagre(user);
        }
    }
}
