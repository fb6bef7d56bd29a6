/*
 * Node kinds: NONE marks the tree root, STORAGE and LOCATION its levels.
 */
package com.garrevex.olfi.modules.lager.location.components;

public enum StorageType {
	STORAGE, LOCATION, NONE;
}
