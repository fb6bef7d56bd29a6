/*
 * A JAX-WS SOAP handler that writes every inbound, outbound and fault message as indented XML to
 * its own file under the configured log folder. handleMessage and handleFault pass the message and
 * a prefix (REQ, REP or ERR) to log, which asks getLogFile for a new path nested by month, day and
 * hour. A static counter shared by all instances numbers the files. Both handler methods return
 * true so processing continues, and failures while writing are logged, not rethrown.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.util;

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
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class LogHandler implements SOAPHandler<SOAPMessageContext> {

    /**
     * Read once per handler instance; when it is null, log writes nothing.
     */
    private final File outputFolder = SmartdokWSOptionsPage.getLogPath();

    private static AtomicLong messageCounter = new AtomicLong(1);

    @Override
    public boolean handleMessage(SOAPMessageContext smc) {
        Boolean outboundProperty = (Boolean)
                smc.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        SOAPMessage message = smc.getMessage();
        // The outbound flag is true when the message is leaving this side, so REQ marks outgoing
        // messages and REP incoming ones.
        log(message, outboundProperty ? "REQ" : "REP");
        return true;
    }

    @Override
    public Set getHeaders() {
        // Declares no header names as understood by this handler.
        return new HashSet();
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
            // Opening the stream creates or truncates the file, and try-with-resources closes it
            // even when the transform fails.
            try (FileOutputStream outputStream = new FileOutputStream(logFile)) {
                Source src = message.getSOAPPart().getContent();
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StreamResult result = new StreamResult(outputStream);
                transformer.transform(src, result);
                System.out.println("message logged at: " + logFile.getAbsolutePath());
            } catch (Exception ex) {
                Logger.getLogger(HeaderHandler.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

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
        // Counter, prefix, minute-second-millisecond and a random fraction keep names distinct;
        // for example, message 7 at minute 5, second 9, millisecond 123 gets a name like 7 REQ 05
        // 09 123 _ 0.42...xml inside the hour folder.
        String fileName = messageCounter.getAndIncrement() + " " + filePrefix + " " + timeFormat.format(date) + " _ " + Math.random() + ".xml";
        File reportFile = new File(hourFolder, fileName);
        reportFile.getParentFile().mkdirs();
        return reportFile;
    }

}
