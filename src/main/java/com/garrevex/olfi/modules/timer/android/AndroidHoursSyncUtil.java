/*
 * Client for the hour sync server's servlets: checking, verifying and creating a company account,
 * uploading a user's HourSourceData, and downloading or acknowledging synced hours. Every call
 * builds a URL from the server, the "HoursServer" alias and a servlet name, opens a connection
 * with fixed timeouts, and sends its arguments as request headers next to the client name, version
 * and gzip flag. Request bodies are gzip-compressed, and most calls send an empty one. Results
 * come back in response headers: SUCCESS, plus ERROR-CODE turned into SyncException, where an
 * unreadable code becomes 601 after an error alert.
 */
package com.garrevex.olfi.modules.timer.android;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.hourtracking.shared.Hour;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.network.ErrorCodes;
import com.garrevex.hourtracking.shared.network.SuccessCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Util class for Android Hour Sync. This class provides methods to sync
 * hours to and from Android clients.
 *
 * The synchronization functionality is provided via servlets.
 *
 */
public class AndroidHoursSyncUtil {

    /**
     * Check if a company exists on the sync server
     *
     * @param organizationNumber Organization number registered to the
     * organization
     * @return True if the company exists, otherwise false or throws a
     * SyncException
     * @throws IOException
     */
    public static boolean companyExists(String organizationNumber)
            throws IOException, SyncException {

        String address = fixAddress(getServer() + "/" + getAlias() + "/CompanyExist");
        URLConnection connection = getConnection(address);

        addDefaultHeaders(connection);
        // Only the organization number matters here; null is passed as the password.
        addOrganizationNumberAndPasswordHeader(connection, organizationNumber, null);

        connection.connect();
        // The body is an empty gzip stream (header, no data, trailer); the whole answer is read
        // from the response headers afterwards.
        GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream());

        out.finish();
        out.flush();

        String success = connection.getHeaderField("SUCCESS");

        // A missing SUCCESS header parses as false and takes the error path.
        if (Boolean.parseBoolean(success))
            return true;
        else {
            int errorCode = 0;
            try {
                System.out.println(connection.getHeaderFields());
                // Integer.parseInt throws NumberFormatException for a missing header as well as
                // for non-numeric text, so both end in the 601 branch below.
                errorCode = Integer.parseInt(connection.getHeaderField("ERROR-CODE"));

                // 503 is the only error code that yields false; any other, such as 401, is thrown
                // as SyncException(401).
                if (errorCode != 503) {
                    throw new SyncException(errorCode);
                } else {
                    return false;
                }
            } catch (NumberFormatException ex) {
                System.out.println("klarte ikke \u00e5 tyde svaret fra serveren! kaster en feil");
                AlertHandler.showError("Uventet svar", "Android serveren returnerte uventet svar", ex);
                throw new SyncException(601);
            }
        }
    }

    /**
     * Checks if credentials are valid for the specified organization on the
     * sync server
     *
     * @param organizationNumber
     * @param password
     * @return True if the credentials are valid, otherwise throws a
     * SyncException
     * @throws IOException
     */
    public static boolean checkCompanySettings(String organizationNumber, String password)
            throws IOException, SyncException {

        String address = fixAddress(getServer() + "/" + getAlias() + "/CheckCompanyCredentials");
        URLConnection connection = getConnection(address);

        addDefaultHeaders(connection);
        addOrganizationNumberAndPasswordHeader(connection, organizationNumber,
                password);

        connection.connect();
        GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream());

        out.finish();
        out.flush();

        String success = connection.getHeaderField("SUCCESS");

        // Unlike companyExists there is no false result: every unsuccessful answer throws, so the
        // returned boolean is always true.
        if (Boolean.parseBoolean(success))
            return true;
        else {
            int result = 0;

            try {
                result = Integer.parseInt(connection.getHeaderField("ERROR-CODE"));
                // Thrown inside the try but not caught there, since the catch takes only
                // NumberFormatException; it reaches the caller unchanged.
                throw new SyncException(result);
            } catch (NumberFormatException ex) {
                AlertHandler.showError("Uventet svar", "Android serveren returnerte uventet svar", ex);
                throw new SyncException(601);
            }
        }
    }

    /**
     * Creates a company on the sync server by creating an account with the
     * specified password and organization number
     *
     * @param organizationNumber
     * @param password
     * @return True if the company was created, otherwise throws a
     * SyncException
     * @throws IOException
     */
    public static boolean createCompany(String organizationNumber, String password)
            throws IOException, SyncException {

        // Same request and response handling as checkCompanySettings, aimed at the CreateCompany
        // servlet.
        String address = fixAddress(getServer() + "/" + getAlias() + "/CreateCompany");
        URLConnection connection = getConnection(address);

        addDefaultHeaders(connection);
        addOrganizationNumberAndPasswordHeader(connection, organizationNumber,
                password);

        connection.connect();
        GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream());

        out.finish();
        out.flush();

        String success = connection.getHeaderField("SUCCESS");

        if (Boolean.parseBoolean(success))
            return true;
        else {
            int result = 0;

            try {
                result = Integer.parseInt(connection.getHeaderField("ERROR-CODE"));
                throw new SyncException(result);
            } catch (NumberFormatException ex) {
                AlertHandler.showError("Uventet svar", "Android serveren returnerte uventet svar", ex);
                throw new SyncException(601);
            }
        }
    }

    /**
     * Syncs the hour data to the sync server
     *
     * @param data
     * @param selger Selger that is responsible for hours
     * @param organizationNumber
     * @param password
     */
    public static void syncHourData(HourSourceData data, selgerObject selger,
            String organizationNumber, String password)
            throws IOException, SyncException {

        // Uploads go to the PutRevision servlet, with NEW-VERSION and USER-ID (the selger's
        // database key) headers in addition to the credentials.
        String address = fixAddress(getServer() + "/" + getAlias() + "/" + getUploadServlet());
        URLConnection connection = getConnection(address);

        addDefaultHeaders(connection);
        addOrganizationNumberAndPasswordHeader(connection, organizationNumber, password);
        addVersionUploadHeader(connection);
        addUserHeader(connection, selger.getDbkey());

        connection.addRequestProperty("ORGANIZATION-NAME", Workbench.getFirma().getNavn());

        // NOTIFY-EMAIL is sent only when the selger has a non-empty address; in developer mode a
        // dialog asks first, and answering no still uploads, just without that header.
        if (selger.getEmail() != null && selger.getEmail().length() > 0) {
            if (Workbench.isDeveloperMode()) {
                boolean continueTest = QuestionDialogHelper.showQuestionMessageBox("Developer mode", "Du er i developer mode, \u00f8nsker du \u00e5 fortsette sende mail til:\n" + selger.getEmail());

                if (continueTest) {
                    connection.addRequestProperty("NOTIFY-EMAIL", selger.getEmail());
                }
            } else {
                connection.addRequestProperty("NOTIFY-EMAIL", selger.getEmail());
            }
        }

        // No explicit connect() here: opening the output stream connects. The serialized XML is
        // gzip-compressed on the way out, and finish() comes before reading SUCCESS so the server
        // receives a complete gzip stream.
        GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream());

        try {
            out.write(XMLSerialization.getXMLFromBean(data));
            out.finish();
            out.flush();

            String success = connection.getHeaderField("SUCCESS");

            if (!Boolean.parseBoolean(success)) {
                int result = 0;

                try {
                    result = Integer.parseInt(connection.getHeaderField("ERROR-CODE"));
                    throw new SyncException(result);
                } catch (NumberFormatException ex) {
                    AlertHandler.showError("Uventet svar", "Android serveren returnerte uventet svar", ex);
                    ex.printStackTrace();
                    throw new SyncException(601);
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * Downloads one Hour for the downloading user from the GetHours servlet. It returns the
     * deserialized Hour when SUCCESS is true and SUCCESS-CODE is OK, and null when SUCCESS-CODE is
     * missing or empty. NO_DATA throws NoDataException, and anything else throws SyncException.
     */
    public static Hour getSynchedHour(selgerObject userDoingTheDownloading,String organizationNumber, String password) throws IOException, SyncException, NoDataException {
        String address = fixAddress(getServer() + "/" + getAlias() + "/" + getDownloadServlet());
        URLConnection connection = getConnection(address);

        addDefaultHeaders(connection);
        addOrganizationNumberAndPasswordHeader(connection, organizationNumber, password);
        addUserHeader(connection, userDoingTheDownloading.getDbkey());
      

        GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream());
        // Both streams are opened before anything is read; the request body stays an empty gzip
        // stream while the response body is decompressed as it is read.
        GZIPInputStream in = new GZIPInputStream(connection.getInputStream());

        try {
            // Starts with a 1 MiB buffer (1024 * 1024 bytes) that grows as needed; the whole
            // decompressed body is read a byte at a time before any header is examined.
            ByteArrayOutputStream bais = new ByteArrayOutputStream(1024 * 1024);
            int readByte = 0;

            while ((readByte = in.read()) != -1) {
                bais.write(readByte);
            }

            byte[] bytes = bais.toByteArray();

            out.finish();
            out.flush();

            String success = connection.getHeaderField("SUCCESS");

            if (!Boolean.parseBoolean(success)) {
                int result = 0;

                try {
                    result = Integer.parseInt(connection.getHeaderField("ERROR-CODE"));
                    throw new SyncException(result);
                } catch (NumberFormatException ex) {
                    AlertHandler.showError("Uventet svar", "Android serveren returnerte uventet svar", ex);
                    throw new SyncException(601);
                }
            } else {
                String successCodeString = connection.getHeaderField("SUCCESS-CODE");

                // Success without a code returns null instead of throwing, so callers must handle
                // a null Hour.
                if (successCodeString == null || successCodeString.isEmpty()) {
                    return null;
                } else {
                    // A non-numeric SUCCESS-CODE is not caught here and leaves as
                    // NumberFormatException, not SyncException.
                    int successCode = Integer.parseInt(successCodeString);

                    if (successCode != SuccessCodes.OK) {
                        if (successCode == SuccessCodes.NO_DATA) {
                            throw new NoDataException();
                        } else {
                            // Any success code other than OK and NO_DATA is reported as
                            // SyncException(601).
                            throw new SyncException(601);
                        }
                    } else {
                        // The body read above is decoded only here, once the headers confirm an OK
                        // result.
                        return (Hour) XMLSerialization.getObjectFromXML(bytes);
                    }
                }
            }
        } finally {
            out.close();
        }
    }
    
    /**
     * Thrown by getSynchedHour when the server reports NO_DATA, letting callers tell an empty
     * download apart from a failure.
     */
    public static class NoDataException extends Exception {
        
    }

    /**
     * Acknowledges one downloaded hour by sending its id in HOUR-ID, with the same success and
     * error handling as createCompany.
     */
    public static boolean tagHourAsImported(selgerObject userDoingTheDownloading,String hourID,String organizationNumber, String password) throws IOException, SyncException {
      String address = fixAddress(getServer() + "/" + getAlias() + "/TagHourAsImported");
      URLConnection connection = getConnection(address);
      
      addDefaultHeaders(connection);
      addOrganizationNumberAndPasswordHeader(connection, organizationNumber, password);
      addHourIDHeader(connection,hourID);
      addUserHeader(connection, userDoingTheDownloading.getDbkey());
      
      connection.connect();
      
      GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream());
      
      out.finish();
      out.flush();
      
      String success = connection.getHeaderField("SUCCESS");
      
      if(Boolean.parseBoolean(success)) {
        return true;
      } else {
        int result = 0;
        
        try {
          result = Integer.parseInt(connection.getHeaderField("ERROR-CODE"));
          throw new SyncException(result);
        } catch (NumberFormatException ex) {
          AlertHandler.showError("Uventet svar", "Android serveren returnerte uventet svar", ex);
          throw new SyncException(601);
        }
      }
    }
    
    /**
     * Establishes a connection to the specified servlet
     *
     * @param url
     * @return
     */
    private static URLConnection getConnection(String url) throws IOException {

        URL servletURL = new URL(url);
        URLConnection servletConnection = servletURL.openConnection();

        // setDoOutput(true) lets every call write a request body, and for HTTP connections it
        // makes the request a POST. Caching is off; connecting may take up to 5 seconds and each
        // read up to 120 seconds before timing out.
        servletConnection.setDoOutput(true);
        servletConnection.setUseCaches(false);
        servletConnection.setConnectTimeout(5000);
        servletConnection.setReadTimeout(120000);

        return servletConnection;
    }

    /**
     * Sets default headers that are common to all connection types
     *
     * @param connection
     */
    private static void addDefaultHeaders(URLConnection connection) {
        // Sent with every request; CLIENT-VERSION is the running version taken from the machine
        // information in SystemProperties.
        connection.addRequestProperty("CLIENT-NAME", getClientName());
        connection.addRequestProperty("CLIENT-VERSION", getClientVersion());
        connection.addRequestProperty("USE-GZIP", Boolean.TRUE.toString());
    }

    private static void addVersionUploadHeader(URLConnection connection) {
        connection.addRequestProperty("NEW-VERSION", Boolean.TRUE.toString());
    }

    private static void addOrganizationNumberAndPasswordHeader(URLConnection connection, String organizationNumber, String password) {
        connection.addRequestProperty("ORGANIZATION-NUMBER", organizationNumber);
        connection.addRequestProperty("ORGANIZATION-PASSWORD", password);
    }
    
    private static void addHourIDHeader(URLConnection connection, String hourId) {
      connection.addRequestProperty("HOUR-ID", hourId);
    }

  private static void addUserHeader(URLConnection connection, String user) {
    connection.addRequestProperty("USER-ID", user);
  }
    
    /**
     * Fixes the address by prefixing https when it has no http:// or
     * https:// scheme
     *
     * @param address
     * @return
     */
    private static String fixAddress(String address) {
        String url = address.trim();

        if (!url.trim().toLowerCase().startsWith("http://") && !url.trim().startsWith("https://")) {
            url = "https://" + url;
        }
        
          System.out.println("HourServer Url : " + url);
        return url;

    }

    /**
     * Carries the numeric error code from the server, or 601 for unreadable replies, plus its text
     * from ErrorCodes, resolved once at construction. No message is passed to Exception, so
     * getMessage() is null; read getErrorText() instead.
     */
    public static class SyncException extends Exception {

        private final int errorCode;
        private final String errorText;

        public SyncException(int errorCode) {
            super();

            this.errorCode = errorCode;
            errorText = ErrorCodes.translateCodeToText(errorCode);
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorText() {
            return errorText;
        }
    }

    /**
     * Get the server address to connect to.
     *
     * @return
     */
    private static String getServer() {
        if (AndroidHoursUtil.useCustomServer()) {
            return AndroidHoursUtil.getCustomServerAddress();
        } else {
           return "services.vendor.example/services";
        }
    }

    private static String getAlias() {
       return "HoursServer";
    }

    private static String getClientName() {
        return "Garrevex";
    }

    private static String getClientVersion() {
        return SystemProperties.getMachineInformation().getGarrevexVersion();
    }

    private static String getUploadServlet() {
        return "PutRevision";
    }

    private static String getDownloadServlet() {
        return "GetHours";
    }
   
    
}
