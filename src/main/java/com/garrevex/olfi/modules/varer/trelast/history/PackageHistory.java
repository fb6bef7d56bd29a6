/*
 * Data holder for one history entry of a package: its time, type id and name, user id and name,
 * description, optional details and a list of related rep_nodeObject nodes.
 */
package com.garrevex.olfi.modules.varer.trelast.history;

import com.garrevex.dataObjects.rep_nodeObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class PackageHistory {

	private Timestamp time = null;
	/**
	 * Stays 0 until setTypeId is called; time and pkgDetails likewise stay null until set.
	 */
	private int typeId = 0;
	private String typeName;
	private String userId;
	private String userName;
	private String description;
	private PackageHistoryDetails pkgDetails = null;
	/**
	 * Starts as an empty list so addRelations works without a prior setRelations.
	 */
	private List<rep_nodeObject> relations = new ArrayList<rep_nodeObject>();

	public List<rep_nodeObject> getRelations() {
		return relations;
	}

	public void setRelations(List<rep_nodeObject> relations) {
		// Stores the given list itself, so later addRelations calls append to the caller's list.
		this.relations = relations;
	}

	public void addRelations(rep_nodeObject relations) {
		// Appends one node to whichever list is current; after setRelations(null) this throws
		// NullPointerException.
		this.relations.add(relations);
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public PackageHistoryDetails getPkgDetails() {
		return pkgDetails;
	}

	public void setPkgDetails(PackageHistoryDetails pkgDetails) {
		this.pkgDetails = pkgDetails;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String TypeName) {
		this.typeName = TypeName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String UserName) {
		this.userName = UserName;
	}

	public Timestamp getTime() {
		return time;
	}

	public void setTime(Timestamp time) {
		this.time = time;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
