/*
 * Wraps minimal supplier data (id, name and organization number) as id/name rows with a factory
 * icon, for use in id-name combo tables. It also loads such rows from the leverandor table. Each
 * loader runs one query over suppliers with passiv = 0, the second also requiring a saldo other
 * than zero, and closes the query in a finally block.
 */
package com.garrevex.olfi.modules.leverandor.ui;

import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SupplierIDNameRow extends AbstractIdNameRow<SupplierIDNameRow.MinimalSupplierInfo> {

	/**
	 * A single static icon shared by every row.
	 */
	private static ImageIcon supplier = GarrevexIcons.getIcon("images/16/factory.png");

	public SupplierIDNameRow(MinimalSupplierInfo source) {
		super(source);
	}

	@Override
	public String getId() {
		// Gives the numeric id as text; for example, 42 gives "42".
		return Integer.toString(source.getId());
	}

	@Override
	public String getName() {
		return source.getName();
	}

	@Override
	public Icon getIcon() {
		return supplier;
	}

	@Override
	protected int compareToAbstractIdNameRow(IdNameRow<MinimalSupplierInfo> o) {
		// Orders rows by ascending supplier id: comparing id 3 with id 7 gives -4, so 3 sorts
		// first.
		return source.getId() - o.getSource().getId();
	}

	public static class MinimalSupplierInfo {

		int id;
		String name;
		String organizationNumber;

		public MinimalSupplierInfo(int id, String name, String organizationNumber) {
			this.id = id;
			this.name = name;
			this.organizationNumber = organizationNumber;
		}

		/**
		 * Leaves id at 0 and the text fields null, so the setters can fill the object.
		 */
		public MinimalSupplierInfo() {
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOrganizationNumber() {
			return organizationNumber;
		}

		public void setOrganizationNumber(String organizationNumber) {
			this.organizationNumber = organizationNumber;
		}
	}

	public static ArrayList<IdNameRow> getAllActiveSuppliers() {

		ArrayList<IdNameRow> rows = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select leverandorid, navn, orgnr from leverandor where passiv = 0");
			// When gotoFirst returns false there are no rows and the list is returned empty.
			// Otherwise the do/while reads the current row before moving on.
			if (sql.gotoFirst()) {
				do {
					rows.add(new SupplierIDNameRow(new MinimalSupplierInfo(sql.getPropertyint("leverandorid"), sql.getPropertyString("navn"), sql.getPropertyString("orgnr"))));
				} while (sql.gotoNext());
			}
		} finally {
			// Closes the query even when reading a row throws.
			sql.close();
		}
		return rows;
	}

	public static ArrayList<IdNameRow> getAllActiveSuppliersWithBalanceNotNull() {

		ArrayList<IdNameRow> rows = new ArrayList<>();
		jData sql = new jData();
		try {
			// Under SQL comparison rules, a null saldo does not satisfy saldo <> 0, so suppliers
			// with a null balance are left out, together with those at zero.
			sql.query("select leverandorid, navn, orgnr from leverandor where passiv = 0 and saldo <> 0");
			if (sql.gotoFirst()) {
				do {
					rows.add(new SupplierIDNameRow(new MinimalSupplierInfo(sql.getPropertyint("leverandorid"), sql.getPropertyString("navn"), sql.getPropertyString("orgnr"))));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return rows;
	}
}
