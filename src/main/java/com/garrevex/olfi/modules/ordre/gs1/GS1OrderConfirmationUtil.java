/*
 * Gets an order confirmation for an EdiOrder from a fixed HTTP service. getOrderConfirmation maps
 * the order to XML and sends its UTF-8 bytes as one Java-serialized byte array over a connection
 * from createConnection. It reads one serialized byte array back and returns it unchanged for the
 * caller to interpret.
 */
package com.garrevex.olfi.modules.ordre.gs1;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class GS1OrderConfirmationUtil {

    public static byte[] getOrderConfirmation(EdiOrder order) throws IOException, ClassNotFoundException {

        URLConnection openConnection = createConnection();

        // connect comes after createConnection has set doOutput and the timeouts, since
        // URLConnection refuses those settings once it is connected.
        openConnection.connect();

        try {

            ObjectOutputStream output = new ObjectOutputStream(openConnection.getOutputStream());

            //Send XML String to the servlet
            byte[] xml = new CleanXMLBeanMapper().writeXML(order).getBytes("UTF-8");
            try {
                output.writeObject(xml);
            } finally {
                output.flush();
                output.close();
            }
            
            ObjectInputStream input = new ObjectInputStream(openConnection.getInputStream()) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Any class in the reply other than byte[] raises InvalidClassException, so
                    // readObject can only produce a byte array.
                    if (!byte[].class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in response");
                    }
                    return super.resolveClass(desc);
                }
            };
            
            xml = (byte[]) input.readObject();
            
            return xml;
            
        } finally {
            
            if (openConnection != null) {
                try {
                    // Failures while closing are swallowed here so they cannot replace the
                    // returned result or an exception already in flight.
                    InputStream inputStream = openConnection.getInputStream();
                    
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }

                try {
                    OutputStream inputStream = openConnection.getOutputStream();
                    
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }

            }

        }


    }

    private static URLConnection createConnection() throws IOException {
        URL url = new URL("http://localhost:8084/GS1OrderConfirmationCreator/GenerateOrderConfirmation");
        
        URLConnection openConnection = url.openConnection();

        openConnection.setDoOutput(true);

        // Connecting gives up after 5000 ms, while a read timeout of 0 means waiting without limit
        // for the reply.
        openConnection.setConnectTimeout(5000);
        openConnection.setReadTimeout(0);

        return openConnection;
    }
}
