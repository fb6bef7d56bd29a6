/*
 * Named holder of FormWrapper members. toString returns the id, so FormatModel.getGroupAt uses the
 * id as the group label. setMembers replaces the list reference, so any later getMembers().add
 * goes to the new list.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.grouplist;

import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;

import java.util.ArrayList;
import java.util.List;

class Group {
	private List<FormWrapper> members = new ArrayList<FormWrapper>();
	private final String id;

	public Group(String id) {
		this.id = id;
	}

	public List<FormWrapper> getMembers() {
		return members;
	}

	public void setMembers(List<FormWrapper> members) {
		this.members = members;
	}

	public int size() {
		return members.size();
	}

	public FormWrapper get(int index) {
		return members.get(index);
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}

}
