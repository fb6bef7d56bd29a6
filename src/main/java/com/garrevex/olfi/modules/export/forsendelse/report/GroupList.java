/*
 * Bean holding the report's format groups; addGroup appends to the current list and returns
 * List.add's result.
 */
package com.garrevex.olfi.modules.export.forsendelse.report;

import java.util.ArrayList;
import java.util.List;

public class GroupList {

	private List<FormatGroup> group = new ArrayList<>();

	public List<FormatGroup> getGroup() {
		return group;
	}

	public void setGroup(List<FormatGroup> group) {
		this.group = group;
	}

	public boolean addGroup(FormatGroup e) {
		return group.add(e);
	}
}
