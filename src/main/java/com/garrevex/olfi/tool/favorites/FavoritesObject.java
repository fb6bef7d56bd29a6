/*
 * Holds one user's favorites as a mutable list, along with the user id and the id of the stored
 * row, which saveFavorites uses to choose between insert and update.
 */
package com.garrevex.olfi.tool.favorites;

import java.util.ArrayList;
import java.util.List;

public class FavoritesObject {
	private String userid = null;

	private List<FavoritesItem> favoritesItemList = new ArrayList<FavoritesItem>();;

	private String id;

	public FavoritesObject() {
		super();
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Replaces the list itself, so later add and remove calls change the list passed in.
	 */
	public void setFavoritesItemList(List<FavoritesItem> favoritesItemList) {
		this.favoritesItemList = favoritesItemList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public List<FavoritesItem> getFavoritesItemList() {
		return favoritesItemList;
	}

	public String getId() {
		return id;
	}

	public void addFavoritesItem(FavoritesItem favoritesItem) {
		favoritesItemList.add(favoritesItem);
	}

	/**
	 * Removes the first item equal to the argument, if there is one.
	 */
	public void removeFavoritesItem(FavoritesItem favoritesItem) {
		favoritesItemList.remove(favoritesItem);
	}

}
