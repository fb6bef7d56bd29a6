/*
 * Models one merchandise group as a node in a tree of up to three levels, linked to its parent row
 * and wrapping a varegruppeObject that stores the change timestamp and nobb flag. The WithName
 * getters walk up the parent links to label a row with an ancestor's name. bindToDbObject copies
 * the full id, a derived parent id and the name into the wrapped object, so groupObject, fullId
 * and id must be set before it is called.
 */
package com.garrevex.olfi.modules.varer.group;

import com.garrevex.dataObjects.varegruppeObject;

import java.sql.Timestamp;

public class MerchandiseGroupRow {
	private String levelOneGroup = null;
	private String levelTwoGroup = null;
	private String levelThreeGroup = null;
	
	private String parentId;
	private String fullId;
	
	private String id;
	private String name;
	private MerchandiseGroupRow parent = null;
	public varegruppeObject groupObject;

	public MerchandiseGroupRow getParent() {
		return this.parent;
	}

	public void setParent(MerchandiseGroupRow parent) {
		this.parent = parent;
	}

	public String getLevelOneGroup() {
		return levelOneGroup;
	}

	public void setLevelOneGroup(String levelOneGroup) {
		this.levelOneGroup = levelOneGroup;
	}

	/**
	 * Uses the name of the row at most two steps up: grandparent if present, else parent, else
	 * this row. For example, a row with level-one code 1 whose grandparent is named Tools gives "1
	 * - Tools".
	 */
	public String getLevelOneGroupWithName() {
		String name;
		if (parent != null) {
			MerchandiseGroupRow parent = this.parent.getParent();
			if (parent != null)
				name = parent.getName();
			else
				name = this.parent.getName();
		} else
			name = this.getName();
		return getLevelOneGroup() + " - " + name;
	}

	public String getLevelTwoGroup() {
		return levelTwoGroup;
	}

	public void setLevelTwoGroup(String levelTwoGroup) {
		this.levelTwoGroup = levelTwoGroup;
	}

	/**
	 * Returns null for a row without a parent. Otherwise the name is the parent's when a
	 * grandparent exists, else this row's own, prefixed by the level-one and level-two codes
	 * joined together.
	 */
	public String getLevelTwoGroupWithName() {
		String name = null;
		if (parent != null) {
			MerchandiseGroupRow parent = this.parent.getParent();
			if (parent != null)
				name = this.parent.getName();
			else
				name = this.getName();
			return getLevelOneGroup() + getLevelTwoGroup() + " - " + name;
		}
		return null;
	}

	public String getLevelThreeGroup() {
		return levelThreeGroup;
	}

	public void setLevelThreeGroup(String levelThreeGroup) {
		this.levelThreeGroup = levelThreeGroup;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullId() {
		return fullId;
	}

	public void setFullId(String fullId) {
		this.fullId = fullId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * These four accessors delegate to groupObject, so it must be assigned before any of them is
	 * used.
	 */
	public void setEndretdato(Timestamp endretdato) {
		groupObject.setEndretdato(endretdato);
	}

	public Timestamp getEndretdato() {
		return groupObject.getEndretdato();
	}

	public void setNobb(boolean nobb) {
		groupObject.setNobb(nobb);
	}
	public boolean getNobb() {
		return groupObject.getNobb();
	}
	
	void bindToDbObject() {
		groupObject.setVaregruppeid(getFullId());
		
		// The parent id is the full id with the local id cut from its end, e.g. full id 1203 with
		// id 03 gives 12. An empty remainder becomes "0", marking a top-level group. An id longer
		// than the full id makes substring throw.
		String parentId = this.getFullId();
		parentId = parentId.substring(0, parentId.length() - this.getId().length());
		if (parentId.isEmpty())
			parentId = "0";
		groupObject.setParentid(parentId);
		setParentId(parentId);
		
		groupObject.setNavn(getName());
	}

}
