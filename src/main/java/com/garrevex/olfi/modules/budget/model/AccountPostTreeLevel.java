/*
 * Maps each account row kind to the depth it sits at in the budget row tree; no constant uses
 * depth 1.
 */
package com.garrevex.olfi.modules.budget.model;

public enum AccountPostTreeLevel {
	ACCOUNT_GROUP(0),
	ACCOUNT_POST(2),
	ACCOUNT_POST_CHILD(3);
	
	private int treeLevel;

	private AccountPostTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}
	
	public int getTreeLevel() {
		return treeLevel;
	}
}
