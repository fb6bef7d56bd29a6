/*
 * Groups the result uploads of individual users under one inventory job id. The set starts empty,
 * and its getter returns the live set for adding. UserResult defines no equals, so each upload
 * stays a separate entry.
 */
package com.garrevex.inventory.shared.protocol.messages;

import java.util.HashSet;

public class CountResult {
	private String inventoryJobId;
	private HashSet<UserResult> userResults = new HashSet<UserResult>();

	public String getInventoryJobId() {
		return inventoryJobId;
	}

	public void setInventoryJobId(String inventoryJobId) {
		this.inventoryJobId = inventoryJobId;
	}

	public HashSet<UserResult> getUserResults() {
		return userResults;
	}

	public void setUserResults(HashSet<UserResult> userResults) {
		this.userResults = userResults;
	}
}
