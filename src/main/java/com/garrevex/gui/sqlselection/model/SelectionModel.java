/*
 * Groups the selectable fields and the current selections, both keyed by String in SetMaps,
 * together with a database row. Identity rests only on the row's node id, so two models with
 * different fields or selections are equal when their rows share a node id.
 */
package com.garrevex.gui.sqlselection.model;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Objects;

public class SelectionModel {
	
	private rep_nodeObject dbRow;
	private final SetMap<String,TableField> allAvailableFields;
	private final SetMap<String,SelectionField> selections ;

	
	public SelectionModel(rep_nodeObject dbRow,SetMap<String,TableField> allAvailableFields)  {
		// Starts with an empty selection map.
		this(dbRow,allAvailableFields,new SetMap<String,SelectionField>());
	}
	
	public SelectionModel(rep_nodeObject dbRow,SetMap<String,TableField> allAvailableFields,SetMap<String,SelectionField> selections)  {
		this.dbRow = dbRow;
		this.allAvailableFields = allAvailableFields;
		this.selections = selections;
	}

	public SetMap<String, TableField> getAllAvailableFields() {
		return allAvailableFields;
	}
	
	public SetMap<String,SelectionField> getSelections() {
		return selections;
	}

	public rep_nodeObject getDbRow() {
		return dbRow;
	}

	public void setDbRow(rep_nodeObject dbRow) {
		this.dbRow = dbRow;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Hashes only the node id of dbRow, matching equals; dbRow must be set, and replacing it
		// while the model sits in a hash-based collection changes its hash.
		hash = 83 * hash + Objects.hashCode(this.dbRow.getNode_id());
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals a SelectionModel.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SelectionModel other = (SelectionModel) obj;
		if (!Objects.equals(this.dbRow.getNode_id(), other.dbRow.getNode_id())) {
			return false;
		}
		return true;
	}

}
