/*
 * Plain holder for a group's id, name, description and member format ids, filled only through its
 * setters.
 */
package com.garrevex.olfi.modules.importer.groups;

/**
 * A group of import formats as defined in groups.properties; the member ids are format ids.
 */
public class ImportGroup {
	private String id = null;
	private String name = null;
	private String description = null;
	/**
	 * Empty by default, so an unset group reports zero members rather than null; setMemberIds
	 * stores the given array as is.
	 */
	private String[] memberIds = new String[0];

	public ImportGroup() {
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String[] getMemberIds() {
		return memberIds;
	}

	public void setMemberIds(String[] memberIds) {
		this.memberIds = memberIds;
	}
}
