/*
 * Builds VoucherUser lists for voucher approval, either from the user group stored on a task or
 * from the seller table of approvers, and looks up display names by user id.
 * getVoucherUsersFromTask calls fillInSystemData for each entry that has a system user id, so one
 * name query runs per such user. Entries read from a task are marked as not new, while
 * getSystemUsers marks its entries as new.
 */
package com.garrevex.olfi.modules.voucherapproval.model;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.voucherapproval.exceptions.CorruptTaskException;

import java.util.ArrayList;
import java.util.List;

public class VoucherUtil {

    /**
     * Returns an empty list when the task has no group list, an empty one, or exactly one group
     * but a different module value; two or more groups throw CorruptTaskException. A task user
     * with a system id becomes an id entry with its name looked up; otherwise a non-empty user id
     * is taken as the email address, and a user with neither gets no identifying field.
     */
    public static List<VoucherUser> getVoucherUsersFromTask(Task voucherTask) throws CorruptTaskException {
        List<VoucherUser> selectedUsers = new ArrayList<>();
        if (voucherTask.getUserGroup() != null && voucherTask.getUserGroup().size() == 1 && voucherTask.getModule().equals("b5b0b58e-8886-480b-9f11-84d6e101fcda")) {
            for (TaskUser usr : voucherTask.getUserGroup().get(0).getUser()) {
                VoucherUser user = new VoucherUser();
                if (usr.getGarrevexUserId() != null && usr.getGarrevexUserId().length() > 0) {
                    user.setUserId(usr.getGarrevexUserId());
                    fillInSystemData(user);
                } else if (usr.getUserId() != null && usr.getUserId().length() > 0) {
                    user.setEmailAddress(usr.getUserId());
                }
                user.setFinished(usr.isCompleted());
                user.setAnswer(usr.isResult());
                user.setNewUser(false);
                selectedUsers.add(user);
            }
        } else if (voucherTask.getUserGroup() != null && voucherTask.getUserGroup().size() > 1) {
            throw new CorruptTaskException(voucherTask);
        }
        return selectedUsers;
    }

    public static List<VoucherUser> getSystemUsers() {
        List<VoucherUser> users = new ArrayList<>();
        List<VoucherUser> emailUsers = new ArrayList<>();
        DBService db = new DBService<>(selgerObject.class);
        db.addPersistentWhere("((SYSTEMBRUKER=1 AND GARREVEX_APPROVAL=1) OR ONLINE_APPROVAL=1)");
        db.setOrderBy("NAVN");
        // Each row can yield two entries: one keyed by seller id when the row's approval flag is
        // set, and one keyed by email when the workbench allows online approval, the row's online
        // flag is set and its email passes the address check. Id entries keep name order and all
        // email entries follow them; e.g. rows Anna (both flags, valid email) and Bo (id flag
        // only) give Anna-id, Bo-id, Anna-email.
        Model[] models = db.getListFromModel();
        for (Model model : models) {
            selgerObject garrevexUser = (selgerObject) model;
            if (garrevexUser.getGarrevex_approval()) {
                VoucherUser user = new VoucherUser();
                user.setUserName(garrevexUser.getNavn());
                user.setUserId(garrevexUser.getSelgerid());
                user.setNewUser(true);
                users.add(user);
            }
            if (Workbench.isOnlineApproval() && garrevexUser.getOnline_approval() && AddressBookUtil.isEmail(garrevexUser.getEmail())) {
                VoucherUser user = new VoucherUser();
                user.setUserName(garrevexUser.getNavn());
                user.setEmailAddress(garrevexUser.getEmail());
                user.setNewUser(true);
                emailUsers.add(user);
            }
        }
        users.addAll(emailUsers);
        return users;
    }

    /**
     * Sets the user's name from the seller row whose id matches; with several rows the last one
     * read wins, and with none the name stays as it was.
     */
    public static void fillInSystemData(VoucherUser user) {
        jData jdata = new jData();
        try {
            // Quotes are doubled so the id stays inside the SQL string literal
            String userId = user.getUserId() == null ? null : user.getUserId().replace("'", "''");
            String query = "select navn from selger where SELGERID = '" + userId + "'";
            jdata.query(query);
            if (jdata.gotoFirst()) {
                do {
                    user.setUserName(jdata.getPropertyString("navn"));
                } while (jdata.gotoNext());
            }
        } finally {
            // Runs even when the query throws, so the handle is released on every path.
            jdata.close();
        }
    }
}
