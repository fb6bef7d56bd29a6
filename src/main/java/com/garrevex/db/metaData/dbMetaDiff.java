/*
 * Compares the master schema model from dbMeta.getDB with one read live by metaDataReader, table
 * by table. Each difference is recorded as a text line in endringer and, when update is set,
 * applied through util. run also refreshes base data for rapporter first and, on an updating pass,
 * for rapportmoduler at the end, reporting progress per table; diff does the comparison alone.
 * Only things present in master are considered, so tables, columns and indexes that exist only in
 * the running database are ignored. endringer is never cleared, so repeated passes on one instance
 * add to the same list.
 */
package com.garrevex.db.metaData;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.grunnData.createSqlGrunnData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Forteller forskjellen mellom master-definisjonen og den kjørende databasen,
 * og oppdaterer databasen når update er satt.
 */
public class dbMetaDiff extends ProgressRunnable {

    /**
     * Both constructors overwrite this, so the initial true is never seen.
     */
    boolean update = true;
    /**
     * Raw list of change descriptions; getEndringer hands out this same live list.
     */
    ArrayList endringer;
    private final JDataProvider provider;

    public dbMetaDiff(boolean update, ProgressWorker... dialog) {
        this(update, null, dialog);
    }

    /**
     * A null provider falls back to the default one, as in the varargs-only constructor.
     */
    public dbMetaDiff(boolean update, JDataProvider provider, ProgressWorker... dialog) {
        super("Forskjell i database", dialog);
        if (provider == null) {
            this.provider = DefaultJDataProvider.getInstance();
        } else {
            this.provider = provider;
        }
        this.update = update;
        endringer = new ArrayList();
    }

    @Override
    public void run() {
        // rapporter base data is refreshed even on a dry pass, before the live schema is read.
        createSqlGrunnData.createAndDeleteGrunndataForTable("rapporter", provider);
        dataBase master = dbMeta.getDB();
        dataBase running = metaDataReader.metaDataReader(provider);

        List<Table> list = master.tables.getTables();
        resetProgress();
        // One progress step per master table.
        setMaximumProgress(list.size());
        for (Table t : list) {
            if (update) {
                setProgressText("Oppdaterer tabell: " + t.getTableName() + "...");
            } else {
                setProgressText("Sjekker tabell: " + t.getTableName() + "...");
            }
            // Tables are matched by name. A missing table is recorded once as new, and its
            // columns, keys and indexes are not listed separately.
            if (running.getTable(t.getTableName()) != null) {
                checkTable(t, running.getTable(t.getTableName()));
            } else {
                newTable(t);
            }
            addProgress();
        }
        // rapportmoduler base data is refreshed only on an updating pass.
        if (update) {
            setProgressText("Oppdaterer databasen...");
            updateGrunndata();
        }
        setProgressText("Ferdig med å sjekke databasen...");
    }

    public ArrayList getEndringer() {
        return endringer;
    }

    private void updateGrunndata() {
        createSqlGrunnData.createAndDeleteGrunndataForTable("rapportmoduler", provider);
    }

    /**
     * Same table comparison as run, but with no progress updates and no base data refresh.
     */
    public void diff(boolean update) {

        this.update = update;

        dataBase master = dbMeta.getDB();
        dataBase running = metaDataReader.metaDataReader(provider);

        Iterator i = master.tables.getTables().iterator();

        while (i.hasNext()) {
            Table b = (Table) i.next();

            if (running.getTable(b.getTableName()) != null) {
                checkTable(b, running.getTable(b.getTableName()));
            } else {
                newTable(b);
            }
        }
    }

    /**
     * Checks columns first, then the primary key, then indexes, recording each missing or
     * differing item.
     */
    public void checkTable(Table master, Table running) {

        Iterator columnIterator = master.column.getColumns().iterator();
        Iterator keyIterator = master.primarykey.getprimaryKeys().iterator();
        Iterator indexIterator = master.indexes.gettableIndexs().iterator();

        while (columnIterator.hasNext()) {

            Column c = (Column) columnIterator.next();

            if (running.getColumn(c.getColumnName()) != null) {
                checkColumn(c, running.getColumn(c.getColumnName()));
            } else {
                newColumn(c);
            }
        }

        // If any master key column is missing from the running key, the whole master key list is
        // passed on at once. Example: master key (A,B) against running key (A) gives change=true
        // and the list [A,B]. Extra running key columns never trigger a change.
        List<primaryKey> keys = new ArrayList<primaryKey>();
        boolean change = false;
        while (keyIterator.hasNext()) {

            primaryKey c = (primaryKey) keyIterator.next();
            if (running.getPrimaryKey(c.getName()) == null) {
                change = true;
            }
            keys.add(c);
        }

        if (!keys.isEmpty() && change) {
            newPrimaryKey(keys);
        }

        List<String> ferdig = new ArrayList<String>();
        while (indexIterator.hasNext()) {
            tableIndex c = (tableIndex) indexIterator.next();

            // An index is matched by name only, and only missing names are handled. Every master
            // entry with the same name, compared case-insensitively, is merged into one
            // multi-column create. Further entries of that name are skipped once it is handled.
            if (running.getIndex(c.getName()) == null && !ferdig.contains(c.getName().toLowerCase())) {
                ferdig.add(c.getName().toLowerCase());

                // Samle alle kolonner som hører til samme indeksnavn
                List<tableIndex> xc = new ArrayList<tableIndex>();
                xc.add(c);
                for (Object object1 : master.indexes.gettableIndexs()) {
                    tableIndex c2 = (tableIndex) object1;
                    if (c2.getName().equalsIgnoreCase(c.getName()) && c2 != c) {
                        xc.add(c2);
                    }
                }

                // A lone entry uses the single-column overload, whose change line also names table
                // and column. Example: master index idx on columns A and B gives a list of two and
                // one create.
                if (xc.size() > 1) {
                    newIndex(xc);
                } else {
                    newIndex(c);
                }

            }
        }

    }

    public void checkColumn(Column master, Column running) {

        // Any difference in Column.toString, ignoring case, triggers an alter; both renderings are
        // printed to stderr.
        if (!master.toString().toLowerCase().equals(running.toString().toLowerCase())) {
            System.err.println(master);
            System.err.println(running);
            alterColumn(master);
        }
    }

    public void newIndex(tableIndex c) {

        if (update) {
            util.createIndexToDb(c, provider);
        }

        endringer.add("Ny Index: " + c.getName() + " : " + c.getTable() + "." + c.getFelt());
    }

    public void newIndex(List<tableIndex> c) {
        if (update) {
            util.createIndexToDb(c, provider);
        }
        endringer.add("Ny Index: " + c.get(0).getName());
    }

    /**
     * Records one line per key column but creates the key once from the whole list.
     */
    public void newPrimaryKey(List<primaryKey> c) {
        for (primaryKey key : c) {
            endringer.add("Ny PrimaryKey: " + key.getTable() + "." + key.getName());
        }
        if (update) {
            util.createPrimaryKeyToDb(c, provider);
        }
    }

    public void alterColumn(Column c) {
        endringer.add("Endre felt: " + c.getTableName() + "." + c.getColumnName());
        if (update) {
            util.updateColumnToDb(c, provider);
        }
    }

    public void newColumn(Column c) {
        endringer.add("Nytt felt: " + c.getTableName() + "." + c.getColumnName());
        if (update) {
            util.createColumnToDb(c, provider);
        }

    }

    public void newTable(Table t) {

        endringer.add("Ny tabell: " + t.getTableName());
        if (update) {
            util.createTable(t, provider);
        }

    }
}
