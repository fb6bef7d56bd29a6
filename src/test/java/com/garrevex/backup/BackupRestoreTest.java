package com.garrevex.backup;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.ServerType;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.db.util.CreateDatabaseRunnable;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.modules.myarea.options.MyAreaOptionController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.testsupport.TestDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A backup as the backup screen takes it (Backup to a .zbk file), read into a new database the way
 * the setup wizard's "import backup" does it (DbUtil.createServer with the file).
 */
class BackupRestoreTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    static Connection connect(String database) throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://" + TestDatabase.SERVER + "/" + database, "root", "");
    }

    /** Every row of every table as text (flags as 1 or 0, as the backup writes them), in key order. */
    static Map<String, List<String>> rows(String database) throws Exception {
        Map<String, List<String>> rows = new TreeMap<>();
        try (Connection c = connect(database); Statement s = c.createStatement()) {
            List<String> tables = new ArrayList<>();
            try (ResultSet r = s.executeQuery("show tables")) {
                while (r.next()) {
                    tables.add(r.getString(1).toLowerCase());
                }
            }
            for (String table : tables) {
                List<String> list = new ArrayList<>();
                try (ResultSet r = s.executeQuery("select * from " + table + " order by 1")) {
                    ResultSetMetaData m = r.getMetaData();
                    while (r.next()) {
                        StringBuilder row = new StringBuilder();
                        for (int i = 1; i <= m.getColumnCount(); i++) {
                            Object value = r.getObject(i);
                            if (value instanceof Boolean) {
                                value = (Boolean) value ? 1 : 0;
                            }
                            row.append(m.getColumnName(i)).append('=')
                                    .append(value instanceof byte[] ? Arrays.toString((byte[]) value) : String.valueOf(value)).append(';');
                        }
                        list.add(row.toString());
                    }
                }
                rows.put(table, list);
            }
        }
        return rows;
    }

    static void execute(String database, String sql) throws Exception {
        try (Connection c = connect(database); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }

    @Test
    void backupRestoredIntoNewDatabaseHoldsTheSameRows() throws Exception {
        Server server = Constants.currentserver;
        firmaObject firma = Workbench.getFirma();
        String source = TestDatabase.NAME + "_backup";
        String restored = TestDatabase.NAME + "_restore";
        execute("", "DROP DATABASE IF EXISTS " + source);
        execute("", "DROP DATABASE IF EXISTS " + restored);
        File file = File.createTempFile("garrevex", ".zbk");
        file.deleteOnExit();
        try {
            // A client of its own, made and logged into like the shared one, in use: every table
            // holds a row (the restore takes a backup of fewer than 50 files for a broken one).
            Server client = new Server(source, TestDatabase.SERVER, "root", "", "Backupkilde", server.getDatabaseType());
            client.setServerType(ServerType.EMPTY_CLIENT);
            Constants.currentserver = client;
            new CreateDatabaseRunnable(client).run();
            assertTrue(dbLoginCheck.checkVersion(false, true, null));
            new kontroll(DefaultJDataProvider.getInstance(), null);
            for (Map.Entry<String, List<String>> table : rows(source).entrySet()) {
                try {
                    if (table.getValue().isEmpty()) {
                        execute(source, "INSERT INTO " + table.getKey() + " () VALUES ()");
                    }
                } catch (SQLException keyWithoutDefault) {
                    // left empty
                }
            }
            // The next start's checks run over the new rows as the restore's will.
            new kontroll(DefaultJDataProvider.getInstance(), null);
            DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
            kundeObject kunde = kunder.ny();
            kunde.setNavn("Backup O'Hara; Sønn \\ AS");
            kunde.setAdresse1("Linje 1\nLinje 2");
            assertTrue(kunder.lagre(kunde));
            // a setting on (Innstillinger → Mitt område: "Bruk mitt område som velkomstpanel")
            MyAreaOptionController.setMyAreaWelcomePanel(true);

            new Backup(file, true).run();
            Map<String, List<String>> before = rows(source);

            Server target = new Server(restored, TestDatabase.SERVER, "root", "", "Gjenoppretting", server.getDatabaseType());
            assertEquals(DBReplyEnum.VERIFIED, DbUtil.createServer(target, file));

            Map<String, List<String>> after = rows(restored);
            // The restore logs itself in backuplog; the backup's own entry is written after the file.
            before.remove("backuplog");
            after.remove("backuplog");
            assertEquals(before.keySet(), after.keySet());
            for (String table : before.keySet()) {
                assertEquals(before.get(table), after.get(table), table);
            }
        } finally {
            Constants.currentserver = server;
            BasicDbPool pool = new BasicDbPool();
            UpdateManager.INSTANCE.setDbpool(pool);
            pool.init();
            Workbench.setFirma(firma);
            execute("", "DROP DATABASE IF EXISTS " + source);
            execute("", "DROP DATABASE IF EXISTS " + restored);
        }
    }

    /** The descriptor written into a backup gives back the uuid of the client it was taken of. */
    @Test
    void backupDescriptorGivesTheClientsUuid() throws Exception {
        Server server = Constants.currentserver;
        String uuid = server.getUuid();
        try {
            server.assignUUID();
            File comment = DbUtil.createBackupDescriptor("ADM", "Admin", 3, false);
            assertEquals(server.getUuid(), new BackupDescriptor(FileUtil.getFil(comment)).getUuid());
        } finally {
            server.setUuid(uuid);
        }
    }
}
