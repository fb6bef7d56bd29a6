/*
 * Wraps the remote REST API's project, contact, contact-person, address and employee endpoints.
 * Each public method builds a path and sends it through request(), then either returns the parsed
 * JSON object or, for list endpoints, normalises the reply with asArray and filters it locally by
 * external id, number or name. request() is the one place that sets headers and timeouts, writes
 * the JSON body, logs through IxviriaDebugLog and turns non-2xx replies into IxviriaApiException.
 * The only state is the trimmed base URL and the token, so calls need no particular order.
 */
package com.ixviria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Thin HTTP client for the Ixviria REST API; every call authenticates with the bearer
 * token given at construction.
 */
public class IxviriaClient {

    private final String baseUrl;
    private final String token;

    public IxviriaClient(String baseUrl, String token) {
        // Trailing slashes are stripped because every path passed to request() starts with '/', so
        // a base such as 'host/api/' would otherwise give 'host/api//projects'.
        this.baseUrl = removeTrailingSlash(baseUrl);
        this.token = token;
    }

    /**
     * Any successful list call proves the token works; a non-2xx status surfaces as
     * IxviriaApiException.
     */
    public void testAuthentication() throws IOException {
        // limit=1 keeps the probe reply to at most one project, and the result itself is
        // discarded.
        request("GET", "/projects?limit=1", null);
    }

    public JsonObject findProjectByExternalId(String externalId) throws IOException {
        // %5B%5D is the URL-encoded form of '[]', which sends external_ids as an array parameter.
        // The reply is still checked for an exact external_id match among at most 100 results, and
        // null is returned when nothing matches.
        String path = "/projects?external_ids%5B%5D="
                + URLEncoder.encode(externalId, "UTF-8")
                + "&limit=100";
        JsonArray projects = asArray(request("GET", path, null));
        for (JsonElement elem : projects) {
            if (!elem.isJsonObject()) {
                continue;
            }
            JsonObject project = elem.getAsJsonObject();
            if (externalId.equals(getString(project, "external_id"))) {
                return project;
            }
        }
        return null;
    }

    public JsonObject findProjectByNumber(String projectNumber) throws IOException {
        String path = "/projects?project_no=" + URLEncoder.encode(projectNumber, "UTF-8") + "&limit=100";
        JsonArray projects = asArray(request("GET", path, null));
        JsonObject found = null;
        for (JsonElement elem : projects) {
            if (!elem.isJsonObject()) {
                continue;
            }
            JsonObject project = elem.getAsJsonObject();
            if (!projectNumber.equals(getString(project, "project_no"))) {
                continue;
            }
            // Exact project_no matches must be unique, so a second match throws instead of picking
            // one. No match returns null.
            if (found != null) {
                throw new IxviriaApiException("Flere Ixviria-prosjekter har prosjektnummer " + projectNumber + ".");
            }
            found = project;
        }
        return found;
    }

    public JsonObject getProject(int remoteProjectId) throws IOException {
        JsonElement response = request("GET", "/projects/" + remoteProjectId, null);
        // Gson's getAsJsonObject throws IllegalStateException when the reply is not an object.
        // request() turns an empty 2xx body into an empty JsonObject, so callers then find no id.
        return response.getAsJsonObject();
    }

    public JsonObject findContactByExternalId(String externalId) throws IOException {
        String path = "/contacts?external_ids%5B%5D="
                + URLEncoder.encode(externalId, "UTF-8")
                + "&limit=100";
        return findByExternalId(asArray(request("GET", path, null)), externalId);
    }

    public JsonObject createContact(JsonObject payload) throws IOException {
        return request("POST", "/contacts", payload).getAsJsonObject();
    }

    public JsonObject updateContact(int contactId, JsonObject payload) throws IOException {
        return request("PUT", "/contacts/" + contactId, payload).getAsJsonObject();
    }

    public JsonObject findContactPersonByExternalId(int contactId, int externalId) throws IOException {
        // The int external id is compared as its decimal string, so 17 matches an external_id of
        // 17 or "17", because findByExternalId compares getAsString forms.
        return findByExternalId(asArray(request("GET", "/contacts/" + contactId + "/people", null)), String.valueOf(externalId));
    }

    public JsonObject findContactPersonByName(int contactId, String name) throws IOException {
        JsonArray people = asArray(request("GET", "/contacts/" + contactId + "/people", null));
        for (JsonElement elem : people) {
            if (!elem.isJsonObject()) {
                continue;
            }
            JsonObject person = elem.getAsJsonObject();
            String firstName = getString(person, "first_name");
            String lastName = getString(person, "last_name");
            // Builds 'first last' with missing parts as empty strings, then trims, so first_name
            // 'A' with no last_name gives 'A'. The comparison below ignores case and any spaces
            // around the wanted name.
            String existingName = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            if (name != null && name.trim().equalsIgnoreCase(existingName)) {
                return person;
            }
        }
        return null;
    }

    public JsonObject createContactPerson(int contactId, JsonObject payload) throws IOException {
        return request("POST", "/contacts/" + contactId + "/people", payload).getAsJsonObject();
    }

    public JsonObject updateContactPerson(int contactId, int personId, JsonObject payload) throws IOException {
        return request("PUT", "/contacts/" + contactId + "/people/" + personId, payload).getAsJsonObject();
    }

    public JsonArray getContactAddresses(int contactId) throws IOException {
        return asArray(request("GET", "/contacts/" + contactId + "/addresses", null));
    }

    public JsonObject createContactAddress(int contactId, JsonObject payload) throws IOException {
        return request("POST", "/contacts/" + contactId + "/addresses", payload).getAsJsonObject();
    }

    public JsonObject updateContactAddress(int contactId, int addressId, JsonObject payload) throws IOException {
        return request("PUT", "/contacts/" + contactId + "/addresses/" + addressId, payload).getAsJsonObject();
    }

    public JsonObject createProject(JsonObject payload) throws IOException {
        return request("POST", "/projects", payload).getAsJsonObject();
    }

    public JsonObject updateProject(int remoteProjectId, JsonObject payload) throws IOException {
        return request("PUT", "/projects/" + remoteProjectId, payload).getAsJsonObject();
    }

    public Integer findEmployeeIdByExternalId(String externalId) throws IOException {
        if (externalId == null || externalId.trim().isEmpty()) {
            return null;
        }
        // Each list entry nests the employee fields under an 'employee' object while the id sits
        // on the outer entry, so external_id is read from the inner object and id from the outer
        // one. The first match wins, and a blank external id returns null without sending a
        // request.
        JsonArray employees = asArray(request("GET", "/v2/employees", null));
        for (JsonElement elem : employees) {
            if (!elem.isJsonObject()) {
                continue;
            }
            JsonObject employee = elem.getAsJsonObject();
            JsonObject details = getObject(employee, "employee");
            if (details == null || !externalId.equals(getString(details, "external_id")) ||
                    !employee.has("id")) {
                continue;
            }
            return employee.get("id").getAsInt();
        }
        return null;
    }

    public JsonObject createEmployee(JsonObject payload) throws IOException {
        return request("POST", "/v2/employees", payload).getAsJsonObject();
    }

    public JsonObject updateEmployee(int employeeId, JsonObject payload) throws IOException {
        return request("PUT", "/v2/employees/" + employeeId, payload).getAsJsonObject();
    }

    private JsonElement request(String method, String path, JsonObject body) throws IOException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(baseUrl + path);
            connection = (HttpURLConnection) url.openConnection();
            IxviriaDebugLog.log("Ixviria request: " + method + " " + url);
            connection.setRequestMethod(method);
            // Connect and read timeouts of 30 and 60 seconds turn a hung server into a
            // SocketTimeoutException, which is an IOException, instead of an endless wait.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            // The body must be written before getResponseCode(), because that call sends the
            // request. Payloads are logged only after masking and truncation by bodySummary.
            if (body != null) {
                IxviriaDebugLog.log("Ixviria request payload: " + IxviriaDebugLog.bodySummary(body.toString()));
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }

            // 2xx replies are read from the input stream and all others from the error stream.
            // getErrorStream() can return null, and read() turns that into an empty string.
            int status = connection.getResponseCode();
            InputStream stream = status >= 200 && status < 300
                    ? connection.getInputStream()
                    : connection.getErrorStream();
            String responseText = read(stream);

            IxviriaDebugLog.log("Ixviria response: HTTP " + status + " from " + url
                    + ", body: " + IxviriaDebugLog.bodySummary(responseText));

            // The technical message keeps the raw status and body, while the user-facing message
            // is built by IxviriaValidationMessage.create from the same status and text.
            if (status < 200 || status >= 300) {
                throw new IxviriaApiException("Ixviria svarte HTTP " + status + ": " + responseText,
                        IxviriaValidationMessage.create(status, responseText));
            }
            // An empty or whitespace-only 2xx body becomes an empty JsonObject rather than a parse
            // error, and asArray later rejects it for list calls.
            if (responseText == null || responseText.trim().isEmpty()) {
                return new JsonObject();
            }
            return new JsonParser().parse(responseText);
        } finally {
            if (connection != null) {
                // disconnect() in finally runs on success and on every exception path, including
                // the non-2xx throw above.
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the first object whose external_id, read with getAsString, equals the given text.
     * Entries whose external_id is missing or JSON null are skipped.
     */
    private static JsonObject findByExternalId(JsonArray array, String externalId) {
        for (JsonElement elem : array) {
            if (!elem.isJsonObject()) {
                continue;
            }
            JsonObject obj = elem.getAsJsonObject();
            if (obj.has("external_id") && !obj.get("external_id").isJsonNull() &&
                    externalId.equals(obj.get("external_id").getAsString())) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Accepts either a bare array or an object holding a 'data' array, for example [{..}] or
     * {"data":[{..}]}. Anything else throws, such as {"items":[..]}, null, or a list holding a
     * non-object like [1]. Lookups therefore fail loudly instead of reporting "not found" for a
     * reply they could not read.
     */
    private static JsonArray asArray(JsonElement element) throws IxviriaApiException {
        JsonArray array = null;
        if (element != null && element.isJsonArray()) {
            array = element.getAsJsonArray();
        }
        if (element != null && element.isJsonObject()) {
            JsonObject obj = element.getAsJsonObject();
            if (obj.has("data") && obj.get("data").isJsonArray()) {
                array = obj.getAsJsonArray("data");
            }
        }
        if (array == null) {
            throw invalidListResponse();
        }
        for (JsonElement value : array) {
            if (!value.isJsonObject()) {
                throw invalidListResponse();
            }
        }
        return array;
    }

    private static IxviriaApiException invalidListResponse() {
        // Pairs an English technical message with a fixed user-facing text.
        return new IxviriaApiException(
                "Unexpected list response from Ixviria.",
                "Ixviria returnerte et uventet svar. Synkroniseringen er stoppet fordi eksisterende data ikke kunne kontrolleres.\n\nKontakt systemansvarlig for kontroll av tilkoblingen og loggen. Enkelte opplysninger kan allerede ha blitt sendt tidligere i synkroniseringen.");
    }

    private static JsonObject getObject(JsonObject obj, String name) {
        return obj.has(name) && obj.get(name).isJsonObject()
                ? obj.getAsJsonObject(name)
                : null;
    }

    /**
     * Returns null for a missing or JSON-null field. Other primitives come back in string form, so
     * a numeric field 5 reads as "5".
     */
    private static String getString(JsonObject obj, String name) {
        return obj.has(name) && !obj.get(name).isJsonNull()
                ? obj.get(name).getAsString()
                : null;
    }

    /**
     * A null stream yields "". Lines are joined with no separator, so line breaks are dropped.
     */
    private static String read(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        try {
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            return out.toString();
        } finally {
            reader.close();
        }
    }

    private static String removeTrailingSlash(String value) {
        // Null becomes "", and repeated trailing slashes are all removed, so ' base/api// '
        // becomes 'base/api'.
        String result = value == null ? "" : value.trim();
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
