/*
 * Static helpers that send one email each by building a single-use export job and handing it to
 * the EMail transporter. Every method builds a JobWrapper around an ExportJob with an "email"
 * PublisherRecipe for the to, cc and bcc addresses. It adds a FormatGroup with the subject and a
 * cleaned body, and a ConvertRecipe tagged with MAIL_UTIL_CONVERTER_TYPE. The methods differ only
 * in what they pass to publish: no attachments, one byte array, several named byte arrays, or a
 * JasperPrint rendered to PDF. No state is shared between calls apart from the constant, and each
 * method returns what publish returns.
 */
package com.garrevex.olfi.modules.export;

import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.transporter.EMail;
import com.garrevex.olfi.modules.export.forsendelse.transporter.TransporterInterface;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.mail.EmailException;

public class MailUtil {

    /**
     * Every job built here gets this value as its converter type.
     */
    public static final String MAIL_UTIL_CONVERTER_TYPE = "MailUtil";

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private MailUtil() {
        super();
    }

    /**
     * Delegates to the full overload with null cc and bcc addresses.
     */
    public static boolean sendMail(String mailAddress, String mailSubject, String mailBody) throws EmailException, Exception {
        return sendMail(mailAddress, null, null, mailSubject, mailBody);
    }

    /**
     * A null mailBody throws NullPointerException at the replaceAll call, before publish is
     * reached, so nothing is sent.
     */
    public static boolean sendMail(String mailAddress, String ccAddress, String bccAddress, String mailSubject, final String mailBody) throws EmailException, Exception {

        JobWrapper job = new JobWrapper();
        ExportJob j = new ExportJob();
        job.setJob(j);

        j.setPublisher(new PublisherRecipe());
        j.getPublisher().setPublishtype("email");
        j.getPublisher().setEmail_address(mailAddress);
        j.getPublisher().setEmail_CCAddress(ccAddress);

        System.out.println("setter bcc: " + bccAddress);
        j.getPublisher().setEmail_BCCAddress(bccAddress);

        FormatGroup g = new FormatGroup();
        g.setEmailsubject(mailSubject);

        // Removes the literal tags but keeps whatever was between them, so
        // "<html><head><title>x</title></head>" becomes "<html><title>x</title>". replaceAll takes
        // a regex, but these patterns have no special characters.
        g.setEmailtext(mailBody.replaceAll("<head>", "").replaceAll("</head>", ""));
        j.setGroup(g);

        EMail e = new EMail();
        j.setConverter(new ConvertRecipe());
        j.getConverter().setConvertType(MAIL_UTIL_CONVERTER_TYPE);

        // The cast makes publish receive a null array for its attachments instead of an array
        // holding one null element.
        return e.publish(job, (ConvertedData[]) null);
    }

    /**
     * attatchmentName is used both as the converter file name and as the name of the single
     * ConvertedData. The middle ConvertedData argument is always null here.
     */
    public static boolean sendMailWithAttatchment(byte[] attatchment, String mailAddress, String ccAddress, String bccAddress, String mailSubject, String mailBody, String attatchmentName) throws EmailException, Exception {

        byte[] bytes = attatchment;

        JobWrapper job = new JobWrapper();
        ExportJob j = new ExportJob();
        job.setJob(j);

        j.setPublisher(new PublisherRecipe());
        j.getPublisher().setPublishtype("email");
        j.getPublisher().setEmail_address(mailAddress);
        j.getPublisher().setEmail_CCAddress(ccAddress);
        j.getPublisher().setEmail_BCCAddress(bccAddress);

        FormatGroup g = new FormatGroup();
        g.setEmailsubject(mailSubject);

        g.setEmailtext(mailBody.replaceAll("<head>", "").replaceAll("</head>", ""));
        j.setGroup(g);

        TransporterInterface e = new EMail();
        j.setConverter(new ConvertRecipe());
        j.getConverter().setConvertType(MAIL_UTIL_CONVERTER_TYPE);
        // Only this variant sets a file name on the converter recipe.
        j.getConverter().setFileName(attatchmentName);

        return e.publish(job, new ConvertedData(bytes, null, attatchmentName));
    }

    /**
     * Each Pair gives the attachment name as first and the bytes as second, and attachments keep
     * the order they are passed in. Passing none sends an empty array rather than the null used by
     * sendMail.
     */
    public static boolean sendMailWithAttatchments(String mailAddress, String ccAddress, String bccAddress, String mailSubject, String mailBody, Pair<String, byte[]>... attachments) throws EmailException, Exception {

        JobWrapper job = new JobWrapper();
        ExportJob j = new ExportJob();
        job.setJob(j);

        j.setPublisher(new PublisherRecipe());
        j.getPublisher().setPublishtype("email");
        j.getPublisher().setEmail_address(mailAddress);
        j.getPublisher().setEmail_CCAddress(ccAddress);
        j.getPublisher().setEmail_BCCAddress(bccAddress);

        FormatGroup g = new FormatGroup();
        g.setEmailsubject(mailSubject);

        g.setEmailtext(mailBody.replaceAll("<head>", "").replaceAll("</head>", ""));
        j.setGroup(g);

        TransporterInterface e = new EMail();
        j.setConverter(new ConvertRecipe());
        j.getConverter().setConvertType(MAIL_UTIL_CONVERTER_TYPE);

        List<ConvertedData> attach = new ArrayList<ConvertedData>();
        for (Pair<String,byte[]> p : attachments){
            attach.add(new ConvertedData(p.getSecond(), null, p.getFirst()));
        }

        // The array is sized to the list, so toArray fills it and returns that same array.
        return e.publish(job, attach.toArray(new ConvertedData[attach.size()]));
    }

    /**
     * Renders the report to PDF bytes and sends them as one attachment named after the report, so
     * a report named "Sales" arrives as "Sales.pdf".
     */
    public static boolean sendReport(JasperPrint jr, String mailAddress, String ccAddress, String bccAddress, String mailSubject, String mailBody) throws EmailException, Exception {
        byte[] pdf = reportUtil.getPdfFromReport(jr);
        return sendMailWithAttatchment(pdf, mailAddress, ccAddress, bccAddress, mailSubject, mailBody, jr.getName() + ".pdf");
    }

}
