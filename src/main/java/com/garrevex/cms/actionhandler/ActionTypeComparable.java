/*
 * Orders action types by ascending rank, so TOP sorts first and BOTTOM last.
 */
package com.garrevex.cms.actionhandler;

import java.util.Comparator;

public class ActionTypeComparable implements Comparator<ActionType> {

	@Override
	public int compare(ActionType o1, ActionType o2) {
		// Integer.compare is needed here because subtracting the ranks would overflow for TOP
		// against BOTTOM.
		return Integer.compare(o1.getSorting(), o2.getSorting());
	}

}
