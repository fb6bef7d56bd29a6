/*
 * Sends one seller record to the Ixviria employee API as a create or an update. exportSeller asks
 * the shared client for an existing employee by the seller id, has createPayload build a JSON body
 * with user, employee and roles sections, then creates or updates through the same client. The
 * helpers trim values and leave blank fields out of the body. A random password is added only when
 * no employee was found.
 */
package com.ixviria;

import com.google.gson.JsonObject;
import com.garrevex.dataObjects.selgerObject;

import java.io.IOException;
import java.security.SecureRandom;

final class IxviriaEmployeeExporter {
    private static final char[] PASSWORD_CHARACTERS =
        "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789!@#$%".toCharArray();

    private final IxviriaClient client;

    IxviriaEmployeeExporter(IxviriaClient client) {
        this.client = client;
    }

    /**
     * Returns null without calling the API when the seller, its id or its name is blank. Otherwise
     * it returns the id the API sent back, or the looked-up id when the response has none. Any
     * IOException is rethrown with the seller id and name attached.
     */
    Integer exportSeller(selgerObject seller) throws IOException {
        if (seller == null || isBlank(seller.getSelgerid()) || isBlank(seller.getNavn())) {
            return null;
        }
        try {
            Integer employeeId = client.findEmployeeIdByExternalId(seller.getSelgerid());
            // A missing lookup result marks the seller as new, so only the create payload carries
            // a password.
            JsonObject payload = createPayload(seller, employeeId == null);
            JsonObject response = employeeId == null
                ? client.createEmployee(payload)
                : client.updateEmployee(employeeId, payload);
            // Example: an update whose response has no "id" falls back to the looked-up
            // employeeId.
            return response != null && response.has("id") && !response.get("id").isJsonNull()
                ? response.get("id").getAsInt() : employeeId;
        } catch (IOException exception) {
            throw IxviriaApiException.withContext(
                "Selger/ansatt " + seller.getSelgerid() + " - " + seller.getNavn(), exception);
        }
    }

    /**
     * Roles are fixed for every seller: only project_manager is true.
     */
    private static JsonObject createPayload(selgerObject seller, boolean newUser) throws IxviriaApiException {
        String[] name = splitName(seller.getNavn());
        JsonObject user = new JsonObject();
        user.addProperty("first_name", name[0]);
        // A one-word name gives an empty second part, so last_name is left out.
        if (!isBlank(name[1])) user.addProperty("last_name", name[1]);
        user.addProperty("username", userName(seller));
        user.addProperty("language", "nb");
        user.addProperty("send_login", false);
        addOptional(user, "address", joinAddress(seller));
        addOptional(user, "address_zip", seller.getPostnrid());
        addOptional(user, "address_city", seller.getPoststed());
        addOptional(user, "email", validEmail(seller.getEmail()));
        addOptional(user, "phone", IxviriaPhoneNumber.normalize(seller.getTelefon(), "Telefonnummer"));
        addOptional(user, "mobile", IxviriaPhoneNumber.normalize(seller.getMobil(), "Mobilnummer"));
        if (newUser) user.addProperty("password", randomPassword());

        JsonObject employee = new JsonObject();
        // The seller id goes into both external_id and employee_id, and exportSeller's lookup uses
        // the same value.
        employee.addProperty("external_id", seller.getSelgerid());
        employee.addProperty("employee_id", seller.getSelgerid());

        JsonObject roles = new JsonObject();
        roles.addProperty("system_user", false);
        roles.addProperty("project_manager", true);
        roles.addProperty("hours_admin", false);
        roles.addProperty("admin", false);
        roles.addProperty("hr_admin", false);

        JsonObject root = new JsonObject();
        root.add("user", user);
        root.add("employee", employee);
        root.add("roles", roles);
        return root;
    }

    /**
     * Splits at the first space after trimming, so "Kari Nordmann Hansen" gives "Kari" and
     * "Nordmann Hansen". The value must not be null, which exportSeller ensures by checking the
     * name.
     */
    private static String[] splitName(String value) {
        String trimmed = value.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? new String[]{trimmed, ""} :
            new String[]{trimmed.substring(0, space), trimmed.substring(space + 1).trim()};
    }

    /**
     * An explicit username is used as is; otherwise it is derived, e.g. seller id "A 12/3" gives
     * "garrevex_A_12_3".
     */
    private static String userName(selgerObject seller) {
        if (!isBlank(seller.getBrukernavn())) return seller.getBrukernavn().trim();
        return "garrevex_" + seller.getSelgerid().trim().replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    /**
     * Joins the non-blank address lines with ", ". If all three are blank the result is "", which
     * addOptional leaves out.
     */
    private static String joinAddress(selgerObject seller) {
        StringBuilder result = new StringBuilder();
        appendAddressPart(result, seller.getAdresse1());
        appendAddressPart(result, seller.getAdresse2());
        appendAddressPart(result, seller.getAdresse3());
        return result.toString();
    }

    private static void appendAddressPart(StringBuilder target, String value) {
        if (isBlank(value)) return;
        if (target.length() > 0) target.append(", ");
        target.append(value.trim());
    }

    private static String validEmail(String value) {
        return value != null && value.indexOf('@') > 0 ? value.trim() : null;
    }

    private static void addOptional(JsonObject target, String property, String value) {
        if (!isBlank(value)) target.addProperty(property, value.trim());
    }

    /**
     * Builds 24 characters from an alphabet that leaves out look-alikes such as I, O, l, 0 and 1,
     * using a new SecureRandom on each call.
     */
    private static String randomPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int index = 0; index < 24; index++) {
            password.append(PASSWORD_CHARACTERS[random.nextInt(PASSWORD_CHARACTERS.length)]);
        }
        return password.toString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
