/*
 * Writes every SOAP request, reply and fault that passes through a JAX-WS handler chain to its own
 * XML file under the configured log folder. The folder is read once, when the handler is
 * constructed, and a null folder turns logging off. Files are sorted into month, day and hour
 * subfolders and named with a running counter shared by all instances, the direction, the time and
 * a random number. Failures while logging are caught and logged, and every callback returns true
 * so the message continues along the chain.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.util;

import com.garrevex.client.util.HeaderHandler;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class LogHandler implements SOAPHandler<SOAPMessageContext> {

    private final File outputFolder;

    /**
     * Static and atomic so that handlers on different ports or threads never hand out the same
     * number.
     */
    private static AtomicLong messageCounter = new AtomicLong(1);

    public LogHandler() {
        outputFolder = SmartdokWSOptionsPage.getLogPath();
    }

    @Override
    public boolean handleMessage(SOAPMessageContext smc) {
        Boolean outboundProperty = (Boolean) smc.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        SOAPMessage message = smc.getMessage();
        // The outbound flag tells requests sent apart from replies received.
        log(message, outboundProperty ? "REQ" : "REP");
        return true;
    }

    @Override
    public Set getHeaders() {
        return new HashSet<>();
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {

        log(context.getMessage(), "ERR");

        return true;
    }

    @Override
    public void close(MessageContext context) {
    }

    private void log(SOAPMessage message, String filePrefix) {
        if (outputFolder != null) {

            File logFile = getLogFile(filePrefix);

            try (FileOutputStream outputStream = new FileOutputStream(logFile)) {
                Source src = message.getSOAPPart().getContent();
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                // Indenting makes the saved XML readable; the transform writes out the SOAP part.
                transformer.setOutputProperty("indent", "yes");
                transformer.transform(src, new StreamResult(outputStream));

                System.out.println("message logged at: "+logFile.getAbsolutePath());
                
            } catch (Exception ex) {
                Logger.getLogger(HeaderHandler.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds outputFolder/yyyy-MM/dd/HH and a name such as "7 REQ 04 31 250 _ 0.41.xml", made of
     * the counter, prefix, minute, second, milliseconds and a random number. Missing folders are
     * created along the way.
     */
    private File getLogFile(String filePrefix) {
        Date date = new Date();
        SimpleDateFormat year = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        SimpleDateFormat hour = new SimpleDateFormat("HH");

        File yearAndMonthFolder = new File(outputFolder, year.format(date));
        File dayFolder = new File(yearAndMonthFolder, day.format(date));
        File hourFolder = new File(dayFolder, hour.format(date));

        hourFolder.mkdirs();
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm ss SS");

        // The random part keeps names distinct even if the counter restarts with a new JVM writing
        // into the same hour folder.
        String fileName = messageCounter.getAndIncrement() + " " + filePrefix + " " + timeFormat.format(date) + " _ " + Math.random() + ".xml";

        File reportFile = new File(hourFolder, fileName);

        reportFile.getParentFile().mkdirs();
        return reportFile;

    }
}
