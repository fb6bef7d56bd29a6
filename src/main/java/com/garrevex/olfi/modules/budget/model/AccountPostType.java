/*
 * Names the three kinds of budget rows, for filtering rows by kind instead of by depth.
 */
package com.garrevex.olfi.modules.budget.model;

public enum AccountPostType {
	ACCOUNT_GROUP,
	ACCOUNT_POST,
	ACCOUNT_POST_CHILD;
}
