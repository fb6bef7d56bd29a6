/*
 * Reads and writes rows of a relations table that pair a RELATION_ONE value (the source) with a
 * RELATION_TWO value (the target), always filtered by the module string fixed at construction.
 * Each query method opens its own jData, builds SQL by concatenating values passed through escape,
 * and closes the jData in a finally block. Lookups return ids in result order. addRelation checks
 * existence first, so a pair is not inserted twice. Removals act on a single pair, on every pair
 * of one side, or on whole id lists turned into IN and NOT IN clauses.
 */
package com.garrevex.olfi.modules.relationsmanager;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

public class RelationService {

	/**
	 * Module key put into every query, insert and delete, so each instance only sees and changes
	 * its own module's rows.
	 */
	private final String module;
	
	public RelationService(final String module) {
		super();
		this.module = module;
	}

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal.
	 */
	private static String escape(final String value) {
		// Backslashes and single quotes are each doubled, so O'Neil becomes O''Neil and a\b
		// becomes a\\b; null passes through, and the concatenation then writes the text null
		// between the quotes.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Returns the source id of each matching row linked to targetId in this module, one entry per
	 * row.
	 */
	public List<String> getSourcesForTarget(final String targetId) {
		List<String> relations = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select RELATION_ONE from relations where RELATION_TWO = '" + escape(targetId) + "' and MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// A false gotoFirst means no rows and leaves the list empty; otherwise the do-while
			// reads rows until gotoNext reports the end.
			if (sql.gotoFirst()) {
				do {
					relations.add(sql.getPropertyString("RELATION_ONE")); //$NON-NLS-1$
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return relations;
	}

	/**
	 * Mirror of getSourcesForTarget: it filters on RELATION_ONE and collects RELATION_TWO.
	 */
	public List<String> getTargetsForSource(final String sourceId) {
		List<String> relations = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select RELATION_TWO from relations where RELATION_ONE = '" + escape(sourceId) + "' and MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (sql.gotoFirst()) {
				do {
					relations.add(sql.getPropertyString("RELATION_TWO")); //$NON-NLS-1$
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return relations;
	}
	
	/**
	 * The distinct keyword collapses repeats, so a source linked to three targets appears once.
	 */
	public List<String> getAllDistinctRelationOneForModule() {
		List<String> relations = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select distinct RELATION_ONE from relations where MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			if (sql.gotoFirst()) {
				do {
					relations.add(sql.getPropertyString("RELATION_ONE")); //$NON-NLS-1$
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return relations;
	}
	
	
	/**
	 * Same as the method above for the target column: each target of the module appears once.
	 */
	public List<String> getAllDistinctRelationTwoForModule() {
		List<String> relations = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select distinct RELATION_TWO from relations where MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			if (sql.gotoFirst()) {
				do {
					relations.add(sql.getPropertyString("RELATION_TWO")); //$NON-NLS-1$
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return relations;
	}

	/**
	 * True when at least one row matches the pair; the finally still closes the jData after the
	 * result of gotoFirst is taken.
	 */
	public boolean hasRelation(final String sourceId, final String targetId) {
		jData sql = new jData();
		try {
			sql.query("select 1 from relations where RELATION_ONE = '" + escape(sourceId) + "' and RELATION_TWO = '" + escape(targetId) + "' and MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			return sql.gotoFirst();
		} finally {
			sql.close();
		}
	}

	/**
	 * The hasRelation check keeps a repeated call with the same pair from adding a second row; the
	 * check and the insert use separate jData instances.
	 */
	public void addRelation(final String sourceId, final String targetId) {
		if (!hasRelation(sourceId, targetId)) {
			jData sql = new jData();
			try {
				sql.queryUpdateInt("INSERT INTO `relations` (`MODULE`, `RELATION_ONE`, `RELATION_TWO`) VALUES ('" + escape(module) + "', '" + escape(sourceId) + "', '" + escape(targetId) + "')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			} finally {
				sql.close();
			}
		}
	}

	/**
	 * Adds pairs one by one, so each target costs one existence query plus an insert when the pair
	 * is new.
	 */
	public void addRelations(final String sourceId, final List<String> targetIds) {
		for (String target : targetIds) {
			addRelation(sourceId, target);
		}
	}

	/**
	 * Same as addRelations with the fixed end swapped: the target stays fixed while each source is
	 * paired with it.
	 */
	public void addRelationToManySources(final String target, final List<String> sourceIds) {
		for (String source : sourceIds) {
			addRelation(source, target);
		}
	}

	/**
	 * Deletes the matching pair in this module; a pair that does not exist deletes nothing.
	 */
	public void removeRelation(final String sourceId, final String targetId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE RELATION_ONE = '" + escape(sourceId) + "' and RELATION_TWO = '" + escape(targetId) + "' and MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		} finally {
			sql.close();
		}
	}

	/**
	 * Removes each listed target from the given source with one delete per target.
	 */
	public void removeRelationsFromSource(final String sourceId, final List<String> targetIds) {
		for (String target : targetIds) {
			removeRelation(sourceId, target);
		}
	}

	/**
	 * Removes the given target from each listed source with one delete per source.
	 */
	public void removeRelationToSources(final String targetId, final List<String> sourceIds) {
		for (String source : sourceIds) {
			removeRelation(source, targetId);
		}
	}

	/**
	 * Deletes every row of this module whose target is targetId, whatever its source.
	 */
	public void removeAllRelationsToTarget(final String targetId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE RELATION_TWO = '" + escape(targetId) + "' and MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} finally {
			sql.close();
		}
	}

	/**
	 * Deletes every row of this module whose source is sourceId, whatever its target.
	 */
	public void removeAllRelationsForSource(final String sourceId) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE RELATION_ONE = '" + escape(sourceId) + "' and MODULE='" + escape(module) + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} finally {
			sql.close();
		}
	}

	/**
	 * Joins the ids into quoted, escaped, comma-separated text, so [a, b] gives 'a','b', then
	 * deletes every row of this module whose source is in that list in one statement.
	 */
	public void removeRelationsForSources(List<String> sourceIdsToRemoveRelationsFor) {
		StringBuilder builder = new StringBuilder();
		for (String id : sourceIdsToRemoveRelationsFor) {
			if (builder.length()>0) {
				builder.append(","); //$NON-NLS-1$
			}
			builder.append("'").append(escape(id)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (builder.length() == 0) {
			return; // nothing to remove; an empty IN list is invalid SQL
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE MODULE='" + escape(module) + "' and RELATION_ONE IN (" + builder.toString() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			sql.close();
		}
	}

	/**
	 * Deletes rows of this module whose source is not in the keep list; with an empty list the NOT
	 * IN clause is left out and every row of the module is deleted.
	 */
	public void removeRelationsForAllOtherSources(List<String> sourceIdsToKeep) {
		StringBuilder builder = new StringBuilder();
		for (String id : sourceIdsToKeep) {
			if (builder.length()>0) {
				builder.append(","); //$NON-NLS-1$
			}
			builder.append("'").append(escape(id)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE MODULE='" + escape(module) + "'" + (builder.length() > 0 ? " and RELATION_ONE NOT IN (" + builder.toString() + ")" : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		} finally {
			sql.close();
		}
	}

	/**
	 * Like removeRelationsForSources but matches on RELATION_TWO; an empty list returns before any
	 * query runs.
	 */
	public void removeRelationsToAllTargets(List<String> targetIdsToRemove) {
		StringBuilder builder = new StringBuilder();
		for (String id : targetIdsToRemove) {
			if (builder.length()>0) {
				builder.append(","); //$NON-NLS-1$
			}
			builder.append("'").append(escape(id)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (builder.length() == 0) {
			return; // nothing to remove; an empty IN list is invalid SQL
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE MODULE='" + escape(module) + "' and RELATION_TWO IN (" + builder.toString() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			sql.close();
		}
	}

	/**
	 * Keeps only rows whose target is listed; an empty keep list drops the clause and deletes
	 * every row of the module.
	 */
	public void removeRelationsToAllOtherTargets(List<String> targetIdsToKeep) {
		StringBuilder builder = new StringBuilder();
		for (String id : targetIdsToKeep) {
			if (builder.length()>0) {
				builder.append(","); //$NON-NLS-1$
			}
			builder.append("'").append(escape(id)).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `relations` WHERE MODULE='" + escape(module) + "'" + (builder.length() > 0 ? " and RELATION_TWO NOT IN (" + builder.toString() + ")" : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		} finally {
			sql.close();
		}
	}
}
