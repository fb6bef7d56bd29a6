/*
 * Fetches accounting data for one organisation number from the 1880 service URL in resources and
 * keeps the decoded text. run posts the Base64 form of the number and reads the whole reply. It
 * then Base64-decodes and gunzips the reply and stores it as a UTF-8 string for getResult. Any
 * failure is reported through addErrorMessage.
 */
package com.garrevex.olfi.services.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.Authenticator;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

public class EniroAccountSearchRunnable extends ProgressRunnable {

    private String orgnr = null;
    private String result = null;

    public EniroAccountSearchRunnable(String orgnr, ZProgressDialog... dialog) {
        super("Eniro 1880 regnskapsoppslag", dialog);
        this.orgnr = orgnr;
    }

    @Override
    public void run() {

        // Progress display is set only outside server mode.
        if (!Workbench.isServer()) {
            setIndeterminate(true);
            setProgressText(ResourceManager.getString("tk1880.progresstxt"));
        }

        try {
            // Replaces the JVM-wide default authenticator; it answers only the 1880 servers, so
            // other connections that ask for credentials get none from it.
            Authenticator.setDefault(new EniroAuthenticator());
            URL servletURL = new URL(ResourceManager.getString("tk1880Regnskap.url"));
            URLConnection servletConnection = servletURL.openConnection();
            servletConnection.setDoOutput(true);
            servletConnection.setUseCaches(false);
            // Waits up to 5 seconds to connect and 30 seconds for each read before the catch below
            // reports a timeout.
            servletConnection.setReadTimeout(30000);
            servletConnection.setConnectTimeout(5000);

            servletConnection.setRequestProperty("Accept-Charset", "UTF-8");
            servletConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

            // The number's bytes use the platform default charset before Base64 encoding. Closing
            // the stream ends the request body before the reply is read.
            servletConnection.getOutputStream().write(Base64.getEncoder().encode(orgnr.getBytes()));
            servletConnection.getOutputStream().close();

            // Read the Base64 encoded, gzipped response
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[1024];

            while ((nRead = servletConnection.getInputStream().read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();

            byte[] byteArray = buffer.toByteArray();

            // The MIME decoder accepts line breaks in the Base64 text, which the basic decoder
            // would reject.
            byte[] bytes = Base64.getMimeDecoder().decode(byteArray);

            ByteArrayOutputStream outs = new ByteArrayOutputStream();
            ByteArrayInputStream ins = new ByteArrayInputStream(bytes);
            GZIPInputStream gunzip = new GZIPInputStream(ins);

            int n;
            byte[] buf = new byte[256];
            while ((n = gunzip.read(buf)) >= 0) {
                outs.write(buf, 0, n);
            }

            // Left null whenever any step above throws.
            result = new String(outs.toByteArray(), Charset.forName("UTF-8"));
        } catch (Exception ex) {
            addErrorMessage(ResourceManager.getString("tk1880.feilmelding"), ex);
        }

    }

    /**
     * Null until run has finished successfully.
     */
    public String getResult() {
        return result;
    }

}
