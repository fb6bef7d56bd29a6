package com.garrevex.olfi.tool.xmltree;

/**
 * What a node of the report tree stands for. A group from reports.xml has only a name; a report
 * (or favorite, report group or pivot) also has its id, type and the name of the group it is
 * placed under (parent).
 */
public class CNode {

	private final String id;
	private final String name;
	private final String parent;
	private final String type;

	/**
	 * For a group only name is set; findGroup tells groups apart by their null parent.
	 */
	public CNode(String id, String name, String parent, String type) {
		this.id = id;
		this.name = name;
		this.parent = parent;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The name of the group the node belongs under; null for a group.
	 */
	public String getParent() {
		return parent;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		// The tree shows the node by its name.
		return name;
	}
}
