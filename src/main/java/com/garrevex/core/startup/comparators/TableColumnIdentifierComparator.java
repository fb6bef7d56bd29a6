package com.garrevex.core.startup.comparators;

import java.util.Comparator;

import javax.swing.table.TableColumn;

/**
 * The {@link TableColumnIdentifierComparator} compares {@link TableColumn}s by the
 * string form of their identifiers.
 */
public class TableColumnIdentifierComparator implements Comparator<TableColumn>
{

	@Override
	public int compare(final TableColumn o1, final TableColumn o2)
	{
		// Identifiers must be non-null; the comparison is by their string form, case-sensitive.
		final String o1Name = o1.getIdentifier().toString();
		final String o2Name = o2.getIdentifier().toString();
		
		return o1Name.compareTo(o2Name);
	}
}
