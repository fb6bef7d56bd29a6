package com.garrevex.olfi.tool.favorites;

/**
 * One favorite: what it points to (key, e.g. a report id), its name, and its type (one of
 * FavoritesUtil.favoriteTypes).
 */
public class FavoritesItem {
	private String key;
	private String name;
	private String typeid;

	public FavoritesItem() {
		super();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	@Override
	public String toString() {
		// Swing lists and trees display the item by this, so the name is its visible label.
		return name;
	}
}
