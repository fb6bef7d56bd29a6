/*
 * Posts a request body over a URL connection and returns the reply in one of three forms: a
 * gzip-compressed serialized Java object, gzip-compressed raw bytes, or uncompressed raw bytes.
 * Each send method first normalizes the address with fixAddress, then opens the connection, adds
 * every non-null Pair as a request header, writes the body, and only then reads the reply. The
 * request body has to be complete before the input stream is requested, because the reply only
 * follows a finished request. createConnectionAndAddParams stops after header setup and returns
 * the writable connection to its caller. No state is kept between calls.
 */
package com.garrevex.core.io;

import com.garrevex.core.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Helper class for posting requests to servlets.
 *
 *
 */
public class ServletCommunicator {

    public static Serializable sendGZIPSerializable(String address, Serializable content) throws IOException, ClassNotFoundException {
        // Casting null to Pair makes the call bind to the varargs overload with a one-element
        // array holding null, which the header loop skips, so no headers are sent.
        return sendGZIPSerializable(address, content, (Pair<String, String>) null);
    }

    public static Serializable sendGZIPSerializable(String address, Serializable content, Pair<String, String>... params) throws IOException, ClassNotFoundException {
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        try {
            String url = fixAddress(address);
            URL servletURL = new URL(url);
            URLConnection servletConnection = servletURL.openConnection();

            servletConnection.setDoOutput(true);
            servletConnection.setUseCaches(false);
            // Connecting may take up to 5 seconds and each read up to 200 seconds, whereas
            // getConnection leaves reads without a timeout.
            servletConnection.setConnectTimeout(5000);
            servletConnection.setReadTimeout(200000);

            // The array is null only when a caller passes a null array explicitly; null entries
            // inside it are skipped one by one.
            if (params != null) {
                for (Pair<String, String> param : params) {
                    if (param != null) {
                        servletConnection.addRequestProperty(param.getFirst(), param.getSecond());
                    }
                }
            }

            out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));

            out.writeObject(content);
            out.flush();
            // Closing the object stream also writes the gzip trailer and closes the connection's
            // output, so the server gets a complete compressed object before the reply is read.
            out.close();

            in = new ObjectInputStream(new GZIPInputStream(servletConnection.getInputStream()));
            // The callers' replies are a String (Creno, charge test) or a byte[] (voucher approval);
            // any other class in the reply is refused.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
            // A reply of any class the filter rejects makes readObject throw InvalidClassException
            // instead of returning.
            return (Serializable) in.readObject();
        } finally {
            // Errors while closing the reply stream are printed and swallowed, so they never
            // replace the returned value or an exception already thrown.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static String fixAddress(String address) {
        String url = address.trim();
        if (!(url.trim().toLowerCase().startsWith("http://") || url.trim().toLowerCase().startsWith("https://"))) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * A read timeout of 0 makes reads wait indefinitely unless the caller resets it, as send does.
     */
    private static URLConnection getConnection(String url) throws IOException {
        URL servletURL = new URL(url);
        URLConnection servletConnection = servletURL.openConnection();

        servletConnection.setDoOutput(true);
        servletConnection.setUseCaches(false);
        servletConnection.setConnectTimeout(5000);
        servletConnection.setReadTimeout(0);//no timeout

        return servletConnection;
    }

    /**
     * Each non-null pair becomes a header, with the first element as the name and the second as
     * the value; adding the same name twice gives that header two values.
     */
    private static void addRequestProperty(URLConnection connection, Pair<String, String>... params) {
        for (Pair<String, String> param : params) {
            if (param != null) {
                connection.addRequestProperty(param.getFirst(), param.getSecond());
            }
        }
    }

    /**
     * Gzip-compresses the body, sends it, and returns the decompressed reply bytes; reads have no
     * timeout.
     */
    public static byte[] sendGZIP(String address, byte[] content, Pair<String, String>... params) throws IOException {
        GZIPOutputStream out = null;
        GZIPInputStream in = null;
        try {
            String url = fixAddress(address);
            URLConnection servletConnection = getConnection(url);

            if (params != null) {
                addRequestProperty(servletConnection, params);
            }

            out = new GZIPOutputStream(servletConnection.getOutputStream());

            out.write(content);
            // finish writes the gzip trailer without closing the connection's output, so the
            // server can decompress the whole body before replying.
            out.finish();

            in = new GZIPInputStream(servletConnection.getInputStream());
            // The buffer starts at 5,000,000 bytes and grows if the reply is larger; toByteArray
            // returns only the bytes actually written.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(5000000);

            int currentByte = 0;
            while ((currentByte = in.read()) != -1) {
                baos.write(currentByte);
            }

            return baos.toByteArray();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

    }

    /**
     * Sends the body uncompressed and returns the raw reply, with the read timeout in milliseconds
     * taken from the caller, where 0 means no timeout.
     */
    public static byte[] send(String address, byte[] content, int readTimeoutMs, Pair<String, String>... params) throws IOException {
        OutputStream out = null;
        InputStream in = null;
        try {
            String url = fixAddress(address);
            URLConnection servletConnection = getConnection(url);
            servletConnection.setReadTimeout(readTimeoutMs);

            if (params != null) {
                addRequestProperty(servletConnection, params);
            }

            out = servletConnection.getOutputStream();

            // Prints the body size to standard output on every call.
            System.out.println("content.length= "+content.length);
            out.write(content);

            in = servletConnection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(5000000);

            int currentByte = 0;
            while ((currentByte = in.read()) != -1) {
                baos.write(currentByte);
            }

            return baos.toByteArray();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

    }
    
    /**
     * Creates an connection for the given url. Adds the params as request properties to this connection
     * 
     * Returns the connection. This url is open for writing with <code>connection.setDoOutput(true);</code>
     * 
     * @param address
     * @param params
     * @return an open connection to the given address
     * @throws IOException
     */
    public static URLConnection createConnectionAndAddParams(String address, Pair<String, String>... params) throws IOException {
        String url = fixAddress(address);
        URLConnection servletConnection = getConnection(url);

        if (params != null) {
            addRequestProperty(servletConnection, params);
        }
        // The connection is returned before any body is written, so the caller writes to its
        // output stream and then reads the reply.
        return servletConnection;
    }
}
