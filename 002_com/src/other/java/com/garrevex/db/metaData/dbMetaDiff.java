/*
 * Compares the schema from dbMeta.getDB() with the live schema read through metaDataReader,
 * walking tables, then columns, primary keys and indexes. Each difference is appended as a text
 * line to endringer, and when update is true it is also applied through util with the same
 * provider. run() reports progress and touches grunndata; diff() walks the same tables without
 * either. The list only grows, and dbLoginCheck creates a new instance for each pass.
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

public class dbMetaDiff extends ProgressRunnable {
	/**
	 * When true each difference is written to the database; when false it is only recorded.
	 */
	boolean update = true;
	/**
	 * Text lines for each difference, in the order they were found; never cleared.
	 */
	ArrayList endringer;

	private final JDataProvider provider;

	public dbMetaDiff(boolean update, ProgressWorker... dialog) {
		this(update, null, dialog);
	}

	/**
	 * A null provider falls back to the default provider, so the upgrade calls always have one.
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
		// Runs on every call, dry runs included, before the live schema is read.
		createSqlGrunnData.createAndDeleteGrunndataForTable("rapporter", provider);

		dataBase master = dbMeta.getDB();

		dataBase running = metaDataReader.metaDataReader(provider);
		List<Table> list = master.tables.getTables();

		resetProgress();
		setMaximumProgress(list.size());

		for (Table t : list) {
			if (update) {
				setProgressText("Oppdaterer tabell: " + t.getTableName() + "...");
			} else {
				setProgressText("Sjekker tabell: " + t.getTableName() + "...");
			}

			// Only master tables are walked, so tables that exist only in the live database are
			// never reported.
			if (running.getTable(t.getTableName()) != null) {
				checkTable(t, running.getTable(t.getTableName()));
			} else {
				newTable(t);
			}
			addProgress();
		}

		if (update) {
			setProgressText("Oppdaterer databasen...");

			// Grunndata for rapportmoduler is touched only when changes are being applied.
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

	public void diff(boolean update) {
		this.update = update;

		dataBase master = dbMeta.getDB();
		// Reads the live schema through the default provider, while any changes are applied
		// through this.provider.
		dataBase running = metaDataReader.metaDataReader();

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

	public void checkTable(Table master, Table running) {

		// A master column missing from the live table becomes newColumn. Extra live columns are
		// ignored.
		Iterator columnIterator = master.column.getColumns().iterator();
		while (columnIterator.hasNext()) {
			Column c = (Column) columnIterator.next();
			if (running.getColumn(c.getColumnName()) != null) {
				checkColumn(c, running.getColumn(c.getColumnName()));
			} else {
				newColumn(c);
			}
		}

		Iterator primaryKeyIterator = master.primarykey.getprimaryKeys().iterator();
		while (primaryKeyIterator.hasNext()) {
			primaryKey c = (primaryKey) primaryKeyIterator.next();

			// Keys match by name, which metaDataReader sets to the column name. An existing key is
			// not compared any further.
			if (running.getPrimaryKey(c.getName()) == null) {
				newPrimaryKey(c);
			}
		}

		Iterator indexIterator = master.indexes.gettableIndexs().iterator();
		List<String> handledIndexes = new ArrayList<String>();
		while (indexIterator.hasNext()) {
			tableIndex c = (tableIndex) indexIterator.next();
			// A multi-column index appears as several entries sharing one name. The first missing
			// entry gathers all same-named entries, ignoring case, and records the lowercase name
			// so the remaining parts are skipped. For example, two parts named idx_a lead to a
			// single newIndex(list) call.
			if (running.getIndex(c.getName()) == null && !handledIndexes.contains(c.getName().toLowerCase())) {
				handledIndexes.add(c.getName().toLowerCase());

				// Samler alle indeksdeler med samme navn
				List<tableIndex> xc = new ArrayList<tableIndex>();
				xc.add(c);
				for (Object object : master.indexes.gettableIndexs()) {
					tableIndex c2 = (tableIndex) object;

					if (c2.getName().equalsIgnoreCase(c.getName()) && c2 != c) {
						xc.add(c2);
					}
				}

				if (xc.size() > 1) {
					newIndex(xc);
				} else {
					newIndex(c);
				}
			}
		}
	}

	public void checkColumn(Column master, Column running) {
		// Columns compare by their toString text with case ignored. Any difference triggers
		// alterColumn, and both texts are printed to stderr.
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
		// Only the index name is reported for a multi-part index, not its columns.
		endringer.add("Ny Index: " + c.get(0).getName());
	}

	public void newPrimaryKey(primaryKey c) {
		endringer.add("Ny PrimaryKey: " + c.getTable() + "." + c.getName());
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
