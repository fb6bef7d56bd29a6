/*
 * Calls a JSON web service over HTTP with Basic authentication and turns its replies into arrays
 * of data objects. Each call starts in the Method enum, which fills a path template with the site
 * id and appends its named query parameters in order. makeWsCall puts the server address in front,
 * sends an optional Gson-serialized body and reads the whole reply, then parses it with Gson when
 * the constant names a reply class. getBatches, getHourDetails, markBatchAsImported and
 * testConnection each wrap a single call and supply the values in the order their constant
 * declares. Credentials, server address and site id are fixed at construction and shared by every
 * call.
 */
package com.garrevex.services.mintimeliste;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.services.mintimeliste.json.HourDetails;
import com.garrevex.services.mintimeliste.json.ThirdPartyBatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.util.Base64;

public class MinTimelisteWsClient {


    private final String username;
    private final String password;
    private final String serverAddress;
    private final String siteId;
    private static final Logger LOG = Logger.getLogger(MinTimelisteWsClient.class.getName());
    /**
     * Formats fromDate in getBatches as year-month-day; it is one static instance shared by every
     * client object.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Gates only the INFO log lines; the address printed to standard output and the warnings for
     * streams that fail to close appear regardless.
     */
    private boolean logInfo = false;

    public boolean isLogInfo() {
        return logInfo;
    }

    /**
     * @param logInfo the logInfo to set
     */
    public void setLogInfo(boolean logInfo) {
        this.logInfo = logInfo;
    }

    public MinTimelisteWsClient(String username, String password, String serverAddress, String siteId) {
        this.username = username;
        this.password = password;
        serverAddress = serverAddress.trim();
        if (serverAddress.endsWith("/")) {
            this.serverAddress = serverAddress;
        } else {
            this.serverAddress = serverAddress + "/";

        }
        this.siteId = siteId;
    }

    /**
     * Performs one HTTP round trip for the given Method and returns the parsed reply, or null when
     * the constant has no reply class. params are paired by position with the constant's parameter
     * names, so callers pass at least as many values as it declares and use null to leave one out.
     * An HTTP error status surfaces as an IOException from getInputStream, and Gson parse failures
     * propagate unchanged.
     */
    public Object makeWsCall(final Object payload, final Method method, String... params)
            throws MalformedURLException, IOException {

        String address = buildWsCallAddress(method.buildMethodAddress(siteId, params));
        System.out.println("address: " + address);
        URL url = new URL(address);
        if (logInfo) {
            LOG.log(Level.INFO, "Connecting to: {0}", url.toExternalForm());
        }
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        Base64.Encoder enc = Base64.getEncoder();
        urlConnection.setRequestProperty("Content-Type", "application/json");

        // Basic authentication sends "username:password" in Base64; the bytes come from the
        // platform default charset, not a fixed one.
        String encoded = enc.encodeToString((username + ":" + password).getBytes());
        urlConnection.setRequestProperty("Authorization", "Basic " + encoded);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        // Waits at most 10 seconds to connect and 60 seconds between reads of the reply.
        urlConnection.setReadTimeout(60000);
        urlConnection.setConnectTimeout(10000);
        urlConnection.setRequestMethod(method.getRequestMethod());

        byte[] ba = null;
        if (payload != null) {
            Gson gson = createGsonWriter();

            String sJson = gson.toJson(payload);
            if (logInfo) {
                LOG.log(Level.INFO, "json to deliver:");
                LOG.log(Level.INFO, sJson);
            }
            // Content-Length must count UTF-8 bytes, not characters, so the length is taken from
            // the encoded array.
            ba = sJson.getBytes("UTF-8");
            urlConnection.setRequestProperty("Content-Length", Integer.toString(ba.length));
        } else {
            if (logInfo) {
                LOG.log(Level.INFO, "nothing to deliver");
            }
            urlConnection.setRequestProperty("Content-Length", "0");
        }
        urlConnection.connect();

        // A body is written only for these verbs; for GET a payload, if given, is serialized and
        // logged but never sent.
        if (method.getRequestMethod().equals("PUT") || method.getRequestMethod().equals("PATCH")
                || method.getRequestMethod().equals("POST")) {
            OutputStream os = urlConnection.getOutputStream();
            try {

                // With a null payload the stream is opened and closed without writing anything,
                // which matches the Content-Length of 0.
                if (ba != null) {
                    os.write(ba);
                }
            } finally {
                if (logInfo) {
                    LOG.log(Level.INFO, "output closed");
                }
                // Close failures are logged rather than thrown, so they cannot replace an
                // exception already leaving the try block.
                try {
                    os.close();
                } catch (IOException ex) {
                    LOG.log(Level.WARNING, "Could not close outputstream to: " + url.toExternalForm(), ex);
                }
            }
        }
        InputStream is = urlConnection.getInputStream();

        try {
            if (method.getReturnValueClazz() == null) {
                // Nothing to parse, but the reply is still read so it can be logged
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                int c = -1;
                while ((c = is.read()) > -1) {
                    bao.write(c);
                }
                if (logInfo) {
                    LOG.log(Level.INFO, "reply:\n{0}", new String(bao.toByteArray(), "UTF-8"));
                }
                return null;
            } else {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                int c = -1;
                while ((c = is.read()) > -1) {
                    bao.write(c);
                }
                // The reply is buffered byte by byte and decoded as UTF-8 before parsing, so the
                // logged text is exactly what Gson receives.
                String reply = new String(bao.toByteArray(), "UTF-8");
                if (logInfo) {
                    LOG.log(Level.INFO, "reply:\n{0}", reply);
                }
                Gson gson = createGsonReader();
                // The reply class is an array type such as ThirdPartyBatch[].class, which is why
                // callers cast the result to an array.
                return gson.fromJson(reply, method.getReturnValueClazz());
            }
        } finally {
            if (logInfo) {
                LOG.log(Level.INFO, "input closed");
            }
            try {
                is.close();
            } catch (IOException ex) {
                LOG.log(Level.WARNING, "Could not close inputstream to: " + url.toExternalForm(), ex);
            }
        }
    }

    public String buildWsCallAddress(String methodAddress) {
        return serverAddress + methodAddress;
    }

    /**
     * The three values line up with thirdPartyId, generateNew and fromDate, and a null fromDate is
     * skipped, so ("7", null, true) yields "...?siteId=s&thirdPartyId=7&generateNew=true". The
     * returned list is fixed-size and backed by the parsed array.
     */
    public List<ThirdPartyBatch> getBatches(String thirdPartyId, Date fromDate, boolean createNewBatch) throws IOException {
        ThirdPartyBatch[] batches = (ThirdPartyBatch[]) this.makeWsCall(
                null, Method.ThirdPartyBatch, thirdPartyId,
                Boolean.toString(createNewBatch),
                fromDate != null ? dateFormat.format(fromDate) : null);
        return Arrays.asList(batches);
    }

    public List<HourDetails> getHourDetails(ThirdPartyBatch batchId) throws IOException {
        return getHourDetails(batchId.getBatchId());
    }

    public List<HourDetails> getHourDetails(String batchId) throws IOException {
        HourDetails[] hourDetails = (HourDetails[]) this.makeWsCall(
                null, Method.ThirdPartyBatchHourDetails, batchId);
        return Arrays.asList(hourDetails);
    }

    public void markBatchAsImported(ThirdPartyBatch batch, String logInformation, Set<String> notImportedLineIds)
            throws IOException {
        markBatchAsImported(batch.getBatchId(), logInformation, notImportedLineIds);
    }

    /**
     * Sends a PUT with no body whose five query values follow the CompleteThirdPartyBatch order;
     * defaultHourLines is always "true" and completeHoursStatus always "4". A null or empty id set
     * becomes an empty string, which is not null, so "excludeLineIds=" is still sent.
     */
    public void markBatchAsImported(String thirdPartyBatchId, String logInformation, Set<String> notImportedLineIds)
            throws IOException {
        System.out.println("kaller opp med completeHoursStatus=4");
        this.makeWsCall(null, Method.CompleteThirdPartyBatch,
                thirdPartyBatchId, logInformation, collectionToCommaSeparatedString(notImportedLineIds),
                "true", "4");
    }

    /**
     * Returns true when the TestUser call completes without an IOException; any other exception,
     * such as a runtime one, still propagates.
     */
    public boolean testConnection() {
        try {
            makeWsCall(null, Method.TestUser);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws MalformedURLException, IOException {
        // Runs one connection test against a sample server; the reply is read only for logging
        // because TestUser has no reply class.
        MinTimelisteWsClient client = new MinTimelisteWsClient("wsintegration", "PASSWORD_PLACEHOLDER", "https://ws.example/minTimelisteWSTest2/", "ziri");
        client.makeWsCall(null, Method.TestUser);
    }

    /**
     * Arrays.toString gives "[a, b]"; the brackets are cut and every space is removed, giving
     * "a,b". Spaces inside elements are removed too, so "x y" becomes "xy". A null or empty
     * collection gives "".
     */
    public static String collectionToCommaSeparatedString(Collection notImportedLineIds) {
        if (notImportedLineIds != null && !notImportedLineIds.isEmpty()) {
            String str = Arrays.toString(notImportedLineIds.toArray());
            return str.substring(1, str.length() - 1).replaceAll(" ", "");
        } else {
            return "";
        }
    }

    /**
     * Writes dates with a fraction and a zone offset, and pretty-prints, so request bodies contain
     * line breaks.
     */
    private Gson createGsonWriter() {
        return new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ").create();
    }

    /**
     * Reads dates as whole seconds with no zone; reply dates in another shape make Gson fail.
     */
    private Gson createGsonReader() {
        return new GsonBuilder().
                setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }

    /**
     * Each constant holds its reply class, a path template with a [[siteId]] placeholder, the HTTP
     * verb and the ordered query parameter names that buildMethodAddress pairs with values. A null
     * reply class means the reply is read only for logging.
     */
    public enum Method {

        ThirdPartyBatch(ThirdPartyBatch[].class, "api/ThirdPartyBatch?siteId=[[siteId]]", "GET", "thirdPartyId", "generateNew", "fromDate"),
        ThirdPartyBatchHourDetails(HourDetails[].class, "api/ThirdPartyBatch/ThirdPartyBatchHourDetails?siteId=[[siteId]]", "GET", "thirdPartyBatchId"),
        CompleteThirdPartyBatch("api/ThirdPartyBatch/CompleteThirdPartyBatch?siteId=[[siteId]]", "PUT", "thirdPartyBatchId", "logInformation", "excludeLineIds", "defaultHourLines", "completeHoursStatus"),
        TestUser("api/Authentication/TestConnection?siteId=[[siteId]]", "GET");
        private final String address;
        private final Class returnValueClazz;
        private final String[] parameters;
        private final String requestMethod;

        /**
         * Used by constants whose reply is not parsed; it passes a null reply class.
         */
        private Method(String address, String requestMethod, String... parameters) {
            this(null, address, requestMethod, parameters);
        }

        private Method(Class returnValueClazz, String address, String requestMethod, String... parameters) {
            this.address = address;
            this.returnValueClazz = returnValueClazz;
            this.requestMethod = requestMethod;
            this.parameters = parameters;
        }

        public String getAddress() {
            return address;
        }

        public String[] getParameters() {
            return parameters;
        }

        /**
         * Replaces every [[siteId]] and appends "&name=value" for each non-null value, pairing
         * names and values by position; the template already contains "?", so "&" follows it
         * correctly. The loop runs over the declared names, so fewer values than names throws
         * ArrayIndexOutOfBoundsException and extra values are ignored. Values are appended as
         * given, without URL encoding. With no values, or a constant without names, only the site
         * id is filled in.
         */
        public String buildMethodAddress(String siteId, String... parameterValues) {
            StringBuilder sb = new StringBuilder(100);
            sb.append(address.replaceAll("\\[\\[siteId\\]\\]", siteId));
            if (parameterValues != null && parameterValues.length > 0 && parameters != null && parameters.length > 0) {
                for (int i = 0; i < parameters.length; i++) {
                    if (parameterValues[i] != null) {
                        sb.append("&").append(parameters[i]).append("=").append(parameterValues[i]);
                    }
                }
            }
            return sb.toString();
        }

        /**
         * Works like the positional form but is driven by the map's keys. It skips blank keys and
         * null or blank values, whereas the positional form keeps empty strings, and the order
         * follows the map's iteration order.
         */
        public String buildMethodAddress(String siteId, Map<String, String> parameterValues) {
            StringBuilder sb = new StringBuilder(100);
            sb.append(address.replaceAll("\\[\\[siteId\\]\\]", siteId));
            for (String key : parameterValues.keySet()) {
                if (key != null && !key.trim().isEmpty()) {
                    String value = parameterValues.get(key);
                    if (value != null && !value.trim().isEmpty()) {
                        sb.append("&").append(key).append("=").append(value);
                    }
                }
            }
            return sb.toString();
        }

        /**
         * @return the returnValueClazz
         */
        public Class getReturnValueClazz() {
            return returnValueClazz;
        }

        /**
         * @return the requestMethod
         */
        public String getRequestMethod() {
            return requestMethod;
        }
    }
}
