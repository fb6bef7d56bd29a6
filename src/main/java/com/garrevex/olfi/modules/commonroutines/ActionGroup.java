package com.garrevex.olfi.modules.commonroutines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

/**
 * A text that explains what a set of actions does, shown with one button per action in the
 * routine's view.
 */
public class ActionGroup {

	private final String description;
	private final List<Action> actions;

	public ActionGroup(String description, Action... actions) {
		this.description = description;
		// The varargs are copied into a new list, so later writes to the passed array do not reach
		// it. No actions gives an empty list. getActions hands out this same list.
		this.actions = new ArrayList<>(Arrays.asList(actions));
	}

	public String getDescription() {
		return description;
	}

	public List<Action> getActions() {
		return actions;
	}
}
