/*
 * Callback contract for being told that a file was added.
 */
package com.garrevex.olfi.tool.FolderListener;

public interface FileAddedListener {

	public void fileAdded(FileEvent evt);
	
}
