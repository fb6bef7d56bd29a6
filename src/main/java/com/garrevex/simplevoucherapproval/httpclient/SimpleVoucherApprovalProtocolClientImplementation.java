/*
 * Carries one request over HTTP using Java object serialization. The request object is wrapped in
 * a SimpleApprovalRequest and written as the body, then a SimpleApprovalResponse is read back.
 * That response is either unwrapped to U or turned into a thrown SimpleVoucherRequestException.
 * Each instance holds only one server address and one method path. Reply deserialization filters
 * class names through isAllowedClass before any class is resolved.
 */
package com.garrevex.simplevoucherapproval.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SimpleVoucherApprovalProtocolClientImplementation<T extends Serializable, U> {

    private final String server;
    private final String method;

    public SimpleVoucherApprovalProtocolClientImplementation(String server, String method) {
        this.server = server;
        this.method = method;
    }

    /**
     * The output stream must be written and closed before getInputStream, which completes the HTTP
     * exchange and reads the reply. A failure reply is thrown rather than returned.
     */
    @SuppressWarnings("unchecked")
	public U doRequest(T requestObject) throws IOException, SimpleVoucherRequestException {
        URLConnection openConnection = openConnection(server, method);
        openConnection.connect();
        OutputStream outputStream = openConnection.getOutputStream();
        try {
            SimpleApprovalRequest simpleApprovalRequest = new SimpleApprovalRequest();
            simpleApprovalRequest.setRequestObject(requestObject);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(simpleApprovalRequest);
        } finally {
            outputStream.close();
        }
        InputStream inputStream = openConnection.getInputStream();
        try {
            // Every class descriptor in the reply is checked before loading. A rejected name
            // throws InvalidClassException, which is an IOException, so it escapes doRequest
            // directly rather than through the ClassNotFoundException handler.
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in response");
                    }
                    return super.resolveClass(desc);
                }
            };
            SimpleApprovalResponse simpleApprovalResponse = (SimpleApprovalResponse) objectInputStream.readObject();
            if (!simpleApprovalResponse.isSuccess()) {
                SimpleVoucherRequestException exception = simpleApprovalResponse.getException();
                if (exception == null) {
                    exception = new SimpleVoucherRequestException(ApprovalErrorCodes.GENERAL_ERROR, "Server errror");
                }
                throw exception;
            }
            // This cast is unchecked, so a payload of the wrong type only fails with
            // ClassCastException where the caller uses it as U.
            return (U) simpleApprovalResponse.getResposeObject();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SimpleVoucherApprovalProtocolClientImplementation.class.getName()).log(Level.SEVERE, null, ex);
            throw new IOException("Mottok ikke forventet svar fra server!", ex);
        } finally {
            inputStream.close();
        }
    }

    private static boolean isAllowedClass(String name) {
        int start = name.lastIndexOf('[') + 1;
        if (start > 0 && name.charAt(start) != 'L') {
            return true;
        }
        String className = start > 0 ? name.substring(start + 1) : name;
        return className.startsWith("java.") || className.startsWith("com.garrevex.");
    }

    private static URLConnection openConnection(String server, String method) throws IOException {
        URL url = new URL(server + method);
        URLConnection openConnection = url.openConnection();
        // Output is enabled so the request body can be written. Timeouts are in milliseconds: 10 s
        // to connect and 4 min to read.
        openConnection.setDoOutput(true);
        openConnection.setConnectTimeout(10000);
        openConnection.setReadTimeout(240000);
        return openConnection;
    }

}
