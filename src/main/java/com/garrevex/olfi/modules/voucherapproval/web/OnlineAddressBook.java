/*
 * Keeps the online voucher approvers as a map from normalized email address to display name,
 * stored in the client configuration under "OnlineVoucherUsers". Each changing method loads the
 * whole map with getUsers, edits it in memory, then writes it back with saveUsers. These methods
 * are synchronized on the class, so two such read-modify-write cycles cannot interleave. Addresses
 * are validated before insertion and stored trimmed and lower-cased.
 */
package com.garrevex.olfi.modules.voucherapproval.web;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.validator.EmailValidator;

public class OnlineAddressBook {

    /**
     * Builds one OnlineUser per stored entry, using the key as the email and the value as the
     * name, and flags every user as new. The order follows the HashMap's iteration and is not
     * sorted.
     */
    public static List<OnlineUser> getOnlineUsers() {
        List<OnlineUser> users = new ArrayList<OnlineUser>();
        HashMap<String, String> userMap = getUsers();
        for (String id : userMap.keySet()) {
            OnlineUser user = new OnlineUser();
            user.setEmailAddress(id);
            user.setUserName(userMap.get(id));
            user.setNewUser(true);
            users.add(user);
        }
        return users;
    }

    public synchronized static void removeOnlineUsers(String... emails) {
        HashMap<String, String> users = getUsers();
        for (String email : emails) {
            users.remove(email.trim().toLowerCase());
        }
        saveUsers(users);
    }

    public synchronized static void addOnlineUser(String email, String name)
            throws UserExistException, InvalidEmailException {
        HashMap<String, String> users = getUsers();
        addUserToMap(users, email, name);
        saveUsers(users);
    }

    /**
     * All pairs go into one in-memory map that is saved once at the end, so the first invalid or
     * already-present address aborts the whole batch and nothing is written. A repeat inside the
     * list also counts as existing, because earlier pairs are already in the map.
     */
    public synchronized static void addOnlineUsers(List<Pair<String, String>> usersToAdd)
            throws InvalidEmailException, UserExistException {
        HashMap<String, String> users = getUsers();

        for (Pair<String, String> pair : usersToAdd) {
            addUserToMap(users, pair.getFirst(), pair.getSecond());
        }
        saveUsers(users);
    }

    /**
     * Works like addOnlineUsers, but invalid or duplicate entries are dropped one at a time and
     * the remaining valid entries are still saved.
     */
    public synchronized static void addOnlineUsersSkipErrors(List<Pair<String, String>> usersToAdd) {
        HashMap<String, String> users = getUsers();

        for (Pair<String, String> pair : usersToAdd) {
            try {
                addUserToMap(users, pair.getFirst(), pair.getSecond());
            } catch (InvalidEmailException ex) {

            } catch (UserExistException ex) {

            }
        }
        saveUsers(users);
    }

    private synchronized static void addUserToMap(HashMap<String, String> users, String email, String name)
            throws InvalidEmailException, UserExistException {
        checkEmail(email);
        email = email.trim().toLowerCase();
        if (users.containsKey(email)) {
            throw new UserExistException();
        }
        users.put(email, name);
    }

    /**
     * Check that the email address is present and valid.
     *
     * @param email
     *            email address
     * @throws InvalidEmailException
     *             if the address is empty or invalid
     */
    private synchronized static void checkEmail(String email) throws InvalidEmailException {
        if (email == null || email.length() == 0) {
            throw new InvalidEmailException("Email can't be empty");
        } else {
            if (!EmailValidator.getInstance().isValid(email)) {
                throw new InvalidEmailException("Invalid email");
            }
        }
    }

    /**
     * Reads the stored map from the client configuration on every call. Callers change the
     * returned map and then hand it to saveUsers.
     */
    private synchronized static HashMap<String, String> getUsers() {
        if (!Workbench.isOnlineApproval() && !Workbench.isDeveloperMode()) {
        }
        return (HashMap<String, String>) ConfigManager.getConfigStore().getClientConfig(false, false,
                "OnlineVoucherUsers", HashMap.class);
    }

    private synchronized static void saveUsers(HashMap<String, String> users) {
        ConfigManager.getConfigStore().putClientConfig(users, false, false, "OnlineVoucherUsers");
    }

    public static class InvalidEmailException extends Exception {
        public InvalidEmailException() {
        }

        public InvalidEmailException(String message) {
            super(message);
        }

        public InvalidEmailException(String message, Throwable t) {
            super(message, t);
        }

        public InvalidEmailException(Throwable t) {
            super(t);
        }
    }

    public static class UserExistException extends Exception {
        public UserExistException() {
        }

        public UserExistException(String message) {
            super(message);
        }

        public UserExistException(String message, Throwable t) {
            super(message, t);
        }

        public UserExistException(Throwable t) {
            super(t);
        }
    }

    /**
     * Returns false for a null, empty or malformed address instead of throwing. Otherwise it looks
     * up the lower-cased address among the stored keys.
     */
    public static boolean emailExists(String emailAddress) {
        try {
            checkEmail(emailAddress);
        } catch (InvalidEmailException e) {
            return false;
        }
        return getUsers().containsKey(emailAddress.toLowerCase());
    }

}
