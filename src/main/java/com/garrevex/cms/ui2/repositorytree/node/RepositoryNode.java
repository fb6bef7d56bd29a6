/*
 * Exposes a repository entry's underlying rep_nodeObject, whether it is a folder, and its display
 * name, file extension and MIME type.
 */
package com.garrevex.cms.ui2.repositorytree.node;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * 
 * Base interface for all repository nodes
 *
 */
public interface RepositoryNode{
    public rep_nodeObject getCmsFile();
    public boolean isFolder();
    public String getVisualName();
    public String getNodeFileExtension();
    public String getNodeMimeType();
}
