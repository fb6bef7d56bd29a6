/*
 * Looks up accounting data for one organisation number at the 1880 service configured in
 * ResourceManager, and keeps the decoded text for getResult. run posts the number Base64-encoded,
 * reads the whole reply, Base64-decodes and gunzips it, and turns the bytes into a UTF-8 string.
 * Any failure goes to addErrorMessage instead of being thrown.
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
    /**
     * Stays null until run completes without error, and also stays null after a failed run.
     */
    private String result = null;

    public EniroAccountSearchRunnable(String orgnr, ZProgressDialog... dialog) {
        super("Eniro 1880 regnskapsoppslag", dialog);
        this.orgnr = orgnr;
    }

    @Override
    public void run() {
        // Progress text and the indeterminate bar are only set when not running on the server.
        if (!Workbench.isServer()) {
            setIndeterminate(true);
            setProgressText(ResourceManager.getString("tk1880.progresstxt"));
        }
        try {
            // This replaces the JVM-wide default authenticator; it answers only the 1880 servers,
            // so other authenticated URL connections in the process get no credentials from it.
            Authenticator.setDefault(new EniroAuthenticator());
            URL servletURL = new URL(ResourceManager.getString("tk1880Regnskap.url"));
            URLConnection servletConnection = servletURL.openConnection();
            servletConnection.setDoOutput(true);
            servletConnection.setUseCaches(false);
            // Waits at most 5 s to connect and 15 s for each read; a timeout throws and ends up in
            // the catch below.
            servletConnection.setReadTimeout(15000);
            servletConnection.setConnectTimeout(5000);

            servletConnection.setRequestProperty("Accept-Charset", "UTF-8");
            servletConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

            // The body is the Base64 form of orgnr's bytes in the platform default charset rather
            // than form fields; a null orgnr throws here and is reported below.
            servletConnection.getOutputStream().write(Base64.getEncoder().encode(orgnr.getBytes()));
            servletConnection.getOutputStream().close();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];
            // Reads in 1024-byte chunks until end of stream, so the whole reply is in memory
            // before decoding starts.
            while ((nRead = servletConnection.getInputStream().read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
            // The response body is Base64-encoded gzip data
            byte[] byteArray = buffer.toByteArray();
            // The MIME decoder ignores line breaks and other characters outside the Base64
            // alphabet; if the decoded bytes are not gzip, the GZIPInputStream constructor throws.
            byte[] b = Base64.getMimeDecoder().decode(byteArray);

            ByteArrayOutputStream outs;
            outs = new ByteArrayOutputStream();
            ByteArrayInputStream ins;
            ins = new ByteArrayInputStream(b);

            GZIPInputStream gunzip = new GZIPInputStream(ins);
            byte[] buffers = new byte[256];
            int n;
            while ((n = gunzip.read(buffers)) >= 0) {
                outs.write(buffers, 0, n);

            }
            result = new String(outs.toByteArray(), Charset.forName("UTF-8"));

        } catch (Exception ex) {

            // Catches every exception, including timeouts and decoding errors, so run never throws
            // and result keeps its earlier value.
            addErrorMessage(ResourceManager.getString("tk1880.feilmelding"), ex);
        }
    }

    @Override
    public String getResult() {
        return result;
    }
}
