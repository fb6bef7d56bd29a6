/*
 * Builds a grouped list model for a JIDE groupable list, either one group holding every
 * FormWrapper from JobUtil.getFormList or one group per group name from JobHelper holding that
 * group's visible, enabled members as "format" FormWrappers. The groups sit in one ordered list,
 * and the model methods treat it as a flat sequence. getSize adds up the member counts.
 * getElementAt and getGroupAt find the group that owns a flat index by walking the groups in order
 * and adding up the sizes of the earlier ones.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.grouplist;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormatModel extends AbstractGroupableListModel {
	private final List<Group> groups = new ArrayList<Group>();

	public FormatModel() {
		this(false);
	}

	/**
	 * Lav alle formater
	 * 
	 * @param deliveryMethods lav kun en gruppe af leveringsmetoder
	 */
	public FormatModel(boolean deliveryMethods) {

		if (deliveryMethods) {
			Group g = new Group("Leverings Metoder");
			for (FormWrapper p : JobUtil.getFormList().values()) {
				g.getMembers().add(p);
			}
			groups.add(g);
		} else {

			Map<String, List<String>> groupMapping = new HashMap<String, List<String>>();

			for (String group : JobHelper.getGroupList(null)) {
				boolean init = true;
				// The first member of a group creates its list and puts it in the map, so a group
				// with no visible members gets no entry and no Group. A group name that is
				// repeated starts a new list that replaces the earlier one.
				for (String member : JobHelper.getVisibleAndEnabledGroupMembers(group)) {
					List<String> members;
					if (init) {
						members = new ArrayList<String>();
						groupMapping.put(group, members);
						init = false;

					} else {
						members = groupMapping.get(group);
					}
					members.add(member);
				}
			}

			// The keys come in HashMap iteration order, so the groups are not ordered as
			// getGroupList returned them.
			for (String key : groupMapping.keySet()) {
				Group group = new Group(key);
				for (String member : groupMapping.get(key)) {
					group.getMembers().add(new FormWrapper("format", member));
				}
				groups.add(group);
			}

		}
	}

	@Override
	public int getSize() {
		int i = 0;
		for (Group group : groups) {
			i += group.size();
		}
		return i;
	}

	/**
	 * Example with groups of sizes 3 and 2 and index 4: the first group is skipped because 3+0 <=
	 * 4, which makes the count 3, and the second returns get(4-3), its member 1. Index 5 skips
	 * both groups and throws with max 5.
	 */
	@Override
	public Object getElementAt(int index) {
		int countedGroupMembers = 0;
		if (index > -1) {
			for (Group g : groups) {
				if (g.size() + countedGroupMembers <= index) {
					countedGroupMembers += g.size();
				} else {
					return g.get(index - countedGroupMembers);
				}
			}
		}

		throw new ArrayIndexOutOfBoundsException("Index " + index + " is out of bounds "
				+ (index > -1 ? "(max: " + countedGroupMembers + ")" : ""));

	}

	/**
	 * This uses the same walk as getElementAt, but a negative or too-large index falls through to
	 * the last group's name instead of throwing.
	 */
	@Override
	public String getGroupAt(int index) {
		int countedGroupMembers = 0;
		if (index > -1) {
			for (Group g : groups) {
				if (g.size() + countedGroupMembers <= index) {
					countedGroupMembers = g.size() + countedGroupMembers;
				} else {
					return g.toString();
				}
			}
		}

		return groups.get(groups.size() - 1).toString();
	}

}
