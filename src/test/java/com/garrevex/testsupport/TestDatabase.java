package com.garrevex.testsupport;

import com.garrevex.config.ConfigStoreImplementation;
import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.system.MachineInformationBuilder;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.ServerType;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.db.util.CreateDatabaseRunnable;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.opnedata.utils.OpneDataStatics;
import com.jgoodies.swing.application.Globals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * One new database for the whole test run, made the way the program makes a new empty client: the
 * setup wizard's CreateDatabaseRunnable (tables and base data from db.xml), then the login's version
 * check and start-up checks, with the base data's admin user logged in. The licence check is not
 * part of it: the tests begin behind it. The server is the setting test.db.server (default: the
 * MariaDB on this machine, root without password).
 */
public final class TestDatabase {

    /**
     * Both values can be overridden with -D system properties when the tests run.
     */
    public static final String NAME = System.getProperty("test.db.name", "garrevex_test");
    public static final String SERVER = System.getProperty("test.db.server", "localhost:3306");

    /**
     * Set only after every step succeeds. A failure leaves it false, so the next call starts again
     * from the drop.
     */
    private static boolean ready;

    private TestDatabase() {
    }

    /**
     * Synchronized so that test classes running at the same time cannot build the database twice.
     */
    public static synchronized void ready() throws Exception {
        if (ready) {
            return;
        }
        Workbench.setGlobals(new Globals("Garrevex", "ziriusbeta10", "0.2", "1.0 (Oktober 2005)", "Olfi", "© 2004-2006",
                "Example Vendor", "resources/commons/", "com/garrevex/help/Garrevex.hs", "com/garrevex/tips/tips",
                "http://www.vendor.example/", "info@vendor.example"));
        // Reads the bundle path from the globals set just above, so it must come after them.
        ResourceManager.setBundlePath(Workbench.getGlobals().getResourcesBundlePath());
        // What StartupLoader sets before anything logs in: the config stores (kontroll reads
        // settings through them) and the machine information (the resource locks name it).
        ConfigManager.setConfigStore(new ConfigStoreImplementation("/ziriusconfig"));
        ConfigManager.setConfigStoreAlternate(new ConfigStoreImplementation("/objectconfig"));
        ConfigManager.setPropertyStore(new PropertyStoreImplementation());
        SystemProperties.setMachineInformation(MachineInformationBuilder.getMachineInformation());
        // kontroll fetches the register's code lists from an open-data service on the net; the tests
        // reach no network, so those addresses point at this machine, where nothing answers.
        OpneDataStatics.enhetstyperUrl = "http://localhost:1/organisasjonsform";
        OpneDataStatics.sektorkodeUrl = "http://localhost:1/sektorkode";
        // Connects without a database in the URL, since the test database may not exist yet.
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + SERVER + "/", "root", "");
             Statement s = c.createStatement()) {
            // Every run starts from an empty database, whatever an earlier run left behind.
            s.execute("DROP DATABASE IF EXISTS " + NAME);
        }
        Server server = new Server(NAME, SERVER, "root", "", "Test", DatabaseType.MYSQL);
        server.setServerType(ServerType.EMPTY_CLIENT);
        Constants.currentserver = server;
        new CreateDatabaseRunnable(server).run();
        // A refused version check would leave a database the tests cannot use, so setup stops
        // here.
        if (!dbLoginCheck.checkVersion(false, true, null)) {
            throw new IllegalStateException("the version check refused the new database");
        }
        new kontroll(DefaultJDataProvider.getInstance(), null);
        // The admin user comes from the base data that CreateDatabaseRunnable loaded.
        Workbench.setUser(UserUtil.getUserByUsername("admin"));
        Workbench.setFirma(FirmaUtil.getFirma());
        ready = true;
    }
}
