/*
 * Approval groups are stored as Task objects serialized to XML in CMS documents under a fixed
 * group path. Which suppliers use which group is recorded separately, as rep_props rows tagged
 * with a fixed PROP_TYPE_ID, holding the supplier number in PROP_DESC and the group name in
 * PROP_DESC2. Group lookups and saves go through getNodeForGroup, which returns the stored node or
 * a fresh, unsaved one whose node id is null; getApprovalGroup and isNameOk treat that null id as
 * "no such group". Binding a supplier needs the group's node to exist already in rep_node.
 * Deleting a group removes its document and every supplier binding by name.
 */
package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class ApprovalGroupUtil {
    /**
     * Ends with a slash so a group name can be appended directly to form the node path;
     * getApprovalGroups lists children of the same path without the slash.
     */
    private static final String cmsGroupPath = "/garrevexRoot/APPROVALGROUPS/GROUPS/";

    /**
     * Every rep_props query and delete here filters on this type id, so rows of other property
     * types are never touched.
     */
    private static final String supplierGroupBindingName = "VoucherApprovalGroupForSupplier";

    // Escapes a value for use inside a single-quoted SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The group's node id is resolved first; if the group has no node, the NotFoundException is
     * only printed and no binding is written. Calling this twice for the same pair inserts one
     * row, because the existence check runs before the insert.
     */
    public static void addGroupToSupplier(String group, int supplier) {		
        jData sql = new jData();
        try {
            String nodeForGroup = getNodeIdFromGroup(group);

            jData sql2 = new jData();
            try {
                sql2.query("select 1 from rep_props where `PROP_TYPE_ID` = '" + supplierGroupBindingName + "' and PROP_DESC2 = '"+ escapeSql(group) + "' and PROP_DESC = " + supplier);
                if (!sql2.gotoFirst()) {
                    // The supplier is written as a quoted value here but compared unquoted in the
                    // selects and deletes.
                    sql.queryUpdateInt("INSERT INTO `rep_props` (`NODE_ID`, `PROP_TYPE_ID`, `PROP_DESC`, `PROP_DESC2`) VALUES ('" + escapeSql(nodeForGroup) + "', '" + supplierGroupBindingName + "', '" + supplier + "', '" + escapeSql(group) + "')");
                }	
            } finally {
                sql2.close();
            }
        } catch (NotFoundException ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
    }

    /**
     * Removes every row matching the supplier and group; no rows matching is not an error.
     */
    public static void removeGroupFromSupplier(String group,int supplier) {
        jData sql = new jData();
        try {
            sql.queryUpdateIntNoWarning("DELETE FROM `rep_props` where `PROP_TYPE_ID` = '" + supplierGroupBindingName + "' and PROP_DESC = "+ supplier + " and PROP_DESC2 = '" + escapeSql(group) + "'");
        } finally {
            sql.close();
        }

    }

    /**
     * Returns the bound group names in query order, or an empty list when the supplier has none;
     * each name found is also printed to standard output.
     */
    public static List<String> getGroupsForSupplier(int supplier) {
        ArrayList<String> groupNames = new ArrayList<String>();

        jData sql = new jData();
        try {
            sql.query("select PROP_DESC2 from rep_props where PROP_DESC="+supplier+" and PROP_TYPE_ID='"+supplierGroupBindingName+"'");

            if (sql.gotoFirst()) {
                do {
                    groupNames.add(sql.getPropertyString("PROP_DESC2"));
                    System.out.println("fant gruppe: " + sql.getPropertyString("PROP_DESC2"));
                } while (sql.gotoNext());
            }
            return groupNames;
        } finally {
            sql.close();
        }
    }

    /**
     * limit 1 stops the query after the first binding, since only whether one exists matters.
     */
    public static boolean supplierHasGroups(int supplier) {
        jData sql = new jData();
        try {
        	sql.query("select PROP_DESC2 from rep_props where PROP_DESC="+supplier+" and PROP_TYPE_ID='"+supplierGroupBindingName+"' limit 1");
        	return sql.gotoFirst();
        } finally {
        	sql.close();
        }
    }
    
    /**
     * Drops all group bindings of the supplier, whatever the group.
     */
    public static void clearGroupsFromSupplier(int supplier) {
        jData sql = new jData();
        try {
        	sql.queryUpdateIntNoWarning("DELETE FROM `rep_props` WHERE (`PROP_DESC`=" + supplier + " and `PROP_TYPE_ID`='" + supplierGroupBindingName + "')");
        } finally {
        	sql.close();
        }
    }

    /**
     * Throws NullPointerException if the task has no name; an existing node with that name is
     * saved over, otherwise a new node is created under the group path.
     */
    public static void saveApprovalGroup(Task object) {
        rep_nodeObject node = getNodeForGroup(object);
        CmsDbTools.saveCmsNode(node, getBytesFromObject(object));
    }

    /**
     * Documents whose binary fails with DataFormatException are skipped after printing, so the
     * list can be shorter than the number of child documents.
     */
    public static List<Task> getApprovalGroups() {
        List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments("/garrevexRoot/APPROVALGROUPS/GROUPS");
        ArrayList<Task> groups = new ArrayList<Task>(childDocuments.size());
        for (rep_nodeObject node : childDocuments) {
            try {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(node);
                Task objectFromBytes = getObjectFromBytes(binaryFromDocument);
                groups.add(objectFromBytes);
            } catch (DataFormatException ex) {
                ex.printStackTrace();
            }
        }
        return groups;
    }

    /**
     * A null node id means getNodeForGroup built a fresh node, so the group does not exist; a
     * decoding failure also ends in the NotFoundException.
     */
    public static Task getApprovalGroup(String name) throws NotFoundException {
        final rep_nodeObject nodeForGroup = getNodeForGroup(name);
        if(nodeForGroup.getNode_id() != null) {
            try {
                final byte[] binFromDocument = CmsDbTools.getBinaryFromDocument(nodeForGroup);
                return getObjectFromBytes(binFromDocument);
            } catch (DataFormatException ex) {
                ex.printStackTrace();
            }
        }
        throw new NotFoundException("Fant ikke gruppe " + name);
    }

    public static byte[] getBytesFromObject(Task object) {
        return XMLSerialization.getXMLFromBean(object);
    }

    public static Task getObjectFromBytes(byte[] bytes) {
        // The cast assumes the stored XML was produced from a Task by getBytesFromObject.
        return (Task) XMLSerialization.getObjectFromXML(bytes);
    }

    /**
     * Only the fields shared with ApprovalGroupVisualObject are filled here; the selected flag is
     * left for the caller to set.
     */
    public static List<ApprovalGroupVisualObjectForSelection> translateGroupsToVisualObjectsForSelection(List<Task> groups) {
        List<ApprovalGroupVisualObjectForSelection> returnValues = new ArrayList<ApprovalGroupVisualObjectForSelection>(groups.size());
        for (int i=0;i<groups.size();i++) {
            ApprovalGroupVisualObjectForSelection approvalGroupVisualObjectForSelection = new ApprovalGroupVisualObjectForSelection();
            translateTaskToVisualObject(groups.get(i), approvalGroupVisualObjectForSelection);
            returnValues.add(approvalGroupVisualObjectForSelection);
        }
		return returnValues;
	}

    public static ApprovalGroupVisualObjectForSelection translateGroupToVisualObjectForSelection(Task o) {
        ApprovalGroupVisualObjectForSelection returnValues = new ApprovalGroupVisualObjectForSelection();
        translateTaskToVisualObject(o,returnValues);
        return returnValues;
    }

	public static List<ApprovalGroupVisualObject> translateGroupsToVisualObjects(List<Task> objects) {
		ArrayList<ApprovalGroupVisualObject> visualObjects = new ArrayList<ApprovalGroupVisualObject>(objects.size());
		for (Task o : objects) {
			visualObjects.add(translateGroupToVisualObject(o));
		}
		return visualObjects;
	}

	public static ApprovalGroupVisualObject translateGroupToVisualObject(Task o) {
		ApprovalGroupVisualObject a = new ApprovalGroupVisualObject();
		translateTaskToVisualObject(o, a);
		return a;
	}

	/**
	 * Only the first user group of the task is read, so the task must have at least one; its user
	 * count, all-required flag and user names are copied.
	 */
	private static void translateTaskToVisualObject(Task task,
			ApprovalGroupVisualObject visualObject) {
		visualObject.setName(task.getName());
		visualObject.setNumberOfUsers(task.getUserGroup().get(0).getUser().size());
		visualObject.setAllRequired(task.getUserGroup().get(0).isAllRequired());
		ArrayList<String> usrs = new ArrayList<>();
		for (TaskUser user : task.getUserGroup().get(0).getUser()) {
			// Users with a Garrevex user id are shown by seller name, the others by their raw user
			// id; names are joined with ", ", e.g. "A, B, C".
			if(user.getGarrevexUserId() != null) usrs.add(RecordNameUtil.getSelgerNavn(user.getGarrevexUserId()));
			else usrs.add(user.getUserId());
		}
		StringBuilder buffer = new StringBuilder();
		boolean first = true;
		for (String user : usrs) {
			if(first) first = false;
			else buffer.append(", ");
			buffer.append(user);
		}
		visualObject.setListOfUsers(buffer.toString());
	}

	/**
	 * The CMS document goes first, then all supplier bindings that name this group.
	 */
	public static void deleteApprovalGroup(String name) {
		CmsDbTools.deleteDocument(getNodeForGroup(name));
		jData sql = new jData();
		try {
			sql.queryUpdateInt("DELETE FROM `rep_props` WHERE (`PROP_DESC2`='"+escapeSql(name)+"' and `PROP_TYPE_ID`='"+supplierGroupBindingName+"')");
		} finally {
			sql.close();
		}
	}

	/**
	 * A slash is rejected because the name becomes the last segment of the node path; a name
	 * already in use is rejected too. A null name throws at contains, and an empty one throws
	 * NullPointerException from getNodeForGroup.
	 */
	public static boolean isNameOk(String name) {
		if(name.contains("/")) return false;
		return getNodeForGroup(name).getNode_id() == null;
	}

	public static rep_nodeObject getNodeForGroup(Task object) {
		if (object == null || object.getName() == null || object.getName().isEmpty()) {
                    throw new NullPointerException("groupname can not be empty");
                }
                return getNodeForGroup(object.getName());
	}

        /**
         * Reads rep_node directly by exact path and returns the first NODE_ID found; the
         * connection is closed before NotFoundException is thrown.
         */
        public static String getNodeIdFromGroup(String groupname) throws NotFoundException {
            if (groupname == null || groupname.isEmpty()) {
                throw new NullPointerException("groupname can not be empty");
            }

            jData sql = new jData();
            try {
                    sql.query("select NODE_ID from rep_node where path = '"+cmsGroupPath+escapeSql(groupname)+"'");
                    if(sql.gotoFirst()) {
                            return sql.getPropertyString("NODE_ID");
                    }
            } finally {
                sql.close();
            }
            throw new NotFoundException("Could not find group " + groupname);
        }

        /**
         * For group "Travel" with no stored node, the returned node has parent path
         * "/garrevexRoot/APPROVALGROUPS/GROUPS/", name "Travel" and path
         * "/garrevexRoot/APPROVALGROUPS/GROUPS/Travel", but no node id.
         */
        private static rep_nodeObject getNodeForGroup(String groupName) {
            if (groupName == null || groupName.isEmpty()) {
                throw new NullPointerException("groupname can not be empty");
            }
            rep_nodeObject nodeByPath = CmsDbTools.getCmsNodeByPath(cmsGroupPath + groupName);
            if (nodeByPath == null) {
                nodeByPath = new rep_nodeObject();
                nodeByPath.setParentpath(cmsGroupPath);
                nodeByPath.setName(groupName);
                nodeByPath.setPath(nodeByPath.getParentpath() + nodeByPath.getName());
            }
            return nodeByPath;
	}

}
