/*
 * Loads every node below a path in one call and indexes them by parent path, so child lookups are
 * answered from memory rather than the database. Child documents come back sorted, child folders
 * are de-duplicated, and a shared memo of folder checks backs the sort. The buffer is fixed at
 * construction: later changes are not reflected, including folders it deletes itself.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**

 * Denne klassen innehar et puffer for deler av CMS, så vi har

 * mulighet til å grave fortere og mer rekursivt i treet.

 *

 *

 */

public class CmsBuffer {



    private final List<rep_nodeObject> buffer;

    /**
     * Maps a parent path, exactly as stored and case-sensitive, to its direct children in load
     * order.
     */
    private final HashMap<String, ArrayList<rep_nodeObject>> bag = new HashMap<String, ArrayList<rep_nodeObject>>();

    /**
     * Memo of CmsUtil.isFolder results per node object, filled lazily by Sorter and kept for the
     * buffer's life.
     */
    private final HashMap<rep_nodeObject, Boolean> isFolder = new HashMap<rep_nodeObject, Boolean>();



    private final Sorter sorter = new Sorter();





    public CmsBuffer(String path) {

        buffer = CmsDbTools.getChildAndSubNodes(path);

        for (rep_nodeObject r : buffer) {

            if (bag.containsKey(r.getParentpath())) {

                ArrayList<rep_nodeObject> children = bag.get(r.getParentpath());

                children.add(r);

            } else {

                ArrayList<rep_nodeObject> children = new ArrayList<rep_nodeObject>();

                children.add(r);

                bag.put(r.getParentpath(), children);

            }

        }





    }





    public List<rep_nodeObject> getBuffer() {

        return buffer;

    }





    /**
     * Counts direct children of any type. The path must equal a parent-path key exactly, otherwise
     * the count is 0.
     */
    public int getItemCount(String path) {

        if (bag.containsKey(path)) {

            return bag.get(path).size();

        }

        return 0;

    }





    /**
     * Looks among all buffered nodes and returns a folder whose own path matches the given path.
     */
    public rep_nodeObject getCmsFolderByPath(String path) {

        // Unlike the bag lookups, this path match ignores case, and the first matching folder or
        // root folder in load order wins.
        for (rep_nodeObject r : buffer) {

            if (r.getPath().equalsIgnoreCase(path) && (r.getType().equalsIgnoreCase(CmsDbTools.node_type_folder)

                    || r.getType().equalsIgnoreCase(CmsDbTools.node_type_rootfolder))) {

                return r;

            }

        }

        return null;

    }





    public ArrayList<rep_nodeObject> getChildDocuments(String path) {

        ArrayList<rep_nodeObject> result = new ArrayList<rep_nodeObject>();

        if (bag.containsKey(path)) {

            ArrayList<rep_nodeObject> children = bag.get(path);

            for (rep_nodeObject r : children) {

                if (r != null && r.getType() != null && r.getType().equalsIgnoreCase(CmsDbTools.node_type_file)) {

                    result.add(r);

                }

            }

        }

        Collections.sort(result, sorter);

        return result;

    }





    /**
     * Two nodes whose type is exactly node_type_folder are equal when their paths match even if
     * their ids differ, e.g. two folders at /a/b with ids X and Y. Any other pair is equal only by
     * node id.
     */
    private boolean rep_nodeEquals(rep_nodeObject r1, rep_nodeObject r2) {

        if (r1.getType().equals(CmsDbTools.node_type_folder) && r2.getType().equals(CmsDbTools.node_type_folder)) {

            if (!r1.getPath().equals(r2.getPath())) {

                return r1.getNode_id().equals(r2.getNode_id());

            }

            return true;

        }

        return r1.getNode_id().equals(r2.getNode_id());

    }





    private boolean rep_nodeCollectionContains(ArrayList<rep_nodeObject> c, rep_nodeObject node) {

        for (rep_nodeObject r : c) {

            if (rep_nodeEquals(r, node)) {

                return true;

            }

        }

        return false;

    }





    public ArrayList<rep_nodeObject> getChildFolders(String path) {

        ArrayList<rep_nodeObject> result = new ArrayList<rep_nodeObject>();

        if (bag.containsKey(path)) {

            ArrayList<rep_nodeObject> children = bag.get(path);

            for (rep_nodeObject r : children) {

                // The first folder in load order is kept. Each later duplicate is deleted in the
                // store by node id during this read, while the buffer still lists it.
                if (r != null && r.getType() != null && r.getType().equalsIgnoreCase(CmsDbTools.node_type_folder)) {

                    //Samme mappe vises bare én gang

                    if (!rep_nodeCollectionContains(result, r)) {

                        result.add(r);

                    } else {

                        //Duplikate mapper slettes

                        CmsDbTools.deleteFile(r.getNode_id());

                    }

                }

            }

        }

        return result;

    }





    class Sorter implements Comparator<rep_nodeObject> {





        @Override

        public int compare(rep_nodeObject o1, rep_nodeObject o2) {

            // Folder status is computed once per node and memoized, so repeated comparisons in one
            // sort, and later sorts, reuse it.
            if (!isFolder.containsKey(o1)) {

                isFolder.put(o1, CmsUtil.isFolder(o1));

            }

            if (!isFolder.containsKey(o2)) {

                isFolder.put(o2, CmsUtil.isFolder(o2));

            }

            boolean o1IsFolder = isFolder.get(o1);

            boolean o2IsFolder = isFolder.get(o2);

            // Folders sort before non-folders. Only nodes of the same kind fall through to the
            // case-sensitive name comparison, so B.pdf sorts before a.pdf.
            if (o1IsFolder) {

                if (!o2IsFolder) {

                    return -1;

                }

            } else {

                if (o2IsFolder) {

                    return 1;

                }

            }

            return o1.getName().compareTo(o2.getName());

        }

    }





}
