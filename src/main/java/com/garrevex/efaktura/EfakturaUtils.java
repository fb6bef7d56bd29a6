package com.garrevex.efaktura;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.restclient.efaktura.api.DefaultApi;
import com.garrevex.restclient.efaktura.invoker.ApiException;
import com.garrevex.restclient.efaktura.model.FindInvoiceResponse;
import com.garrevex.restclient.efaktura.model.InvoiceSearchResponse;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

/**
 * The eFaktura lookups and job rules: finding the eFaktura receiver of a customer, checking the
 * answer, choosing which invoice jobs of an order are used, and reading the status of sent
 * invoices.
 */
public class EfakturaUtils {

    public static final ImageIcon ICON = GarrevexIcons.getIcon("images/16/efaktura.png");
    public static final ImageIcon LOGO = GarrevexIcons.getIcon("images/32/efaktura.png");

    /**
     * Uses the API client from the eFaktura options; otherwise the same as the overload below.
     */
    public static ReceiverSearchResponse findReceiver(kundeObject kunde) throws ApiException, UnsupportedEncodingException {
        return findReceiver(kunde, EfakturaOptions.getApiClient());
    }

    /**
     * Looks the customer up in the central eFaktura register by mobile number, e-mail, postal code
     * and address; the text values are URL encoded.
     */
    public static ReceiverSearchResponse findReceiver(kundeObject kunde, DefaultApi api) throws ApiException, UnsupportedEncodingException {
        // The arguments go in this order: company id, mobile, e-mail, postal code, first address
        // line. Blank values go as null.
        return api.searchReceiver(FakturaWebOptions.getGarrevexWsCompanyId(), encode(kunde.getMobil()), encode(kunde.getEmail()),
                encode(kunde.getPostnrid()), encode(kunde.getAdresse1()));
    }

    /**
     * Blank or whitespace-only values become null rather than an empty parameter. Others are
     * trimmed and then encoded, so " a b " becomes "a+b".
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null || value.trim().isEmpty() ? null : URLEncoder.encode(value.trim(), "UTF-8");
    }

    /**
     * Appends a line to fault when the lookup failed or found no single receiver; an empty fault
     * means the customer can take eFaktura.
     */
    public static void validateResponse(ReceiverSearchResponse response, StringBuilder fault) {
        // Only the first matching case appends. A code of null or 0 counts as success, so the
        // receiver check runs only then.
        if (response == null) {
            fault.append("\n-Fikk ikke svar fra eFaktura-registeret");
        } else if (response.getCode() != null && response.getCode() > 0) {
            // The message is appended as it is; a null message shows as the text "null".
            fault.append("\n-").append(response.getCode()).append(" ").append(response.getMessage());
        } else if (response.getReceiver() == null) {
            fault.append("\n-Fant ingen entydig eFaktura-mottaker");
        }
    }

    /**
     * The order cannot go by eFaktura: the eFaktura jobs set on the order itself are removed, so
     * its other invoice jobs are used.
     */
    public static void disableEfakturaInvoiceJob(int kundeid, int hodeid, List<ExportJob> invoiceJobs) {
        // Only jobs whose parent is this order are touched. Jobs under any other parent type are
        // kept.
        for (ExportJob job : invoiceJobs) {
            if (isOrderJob(job, hodeid) && isEfaktura(job)) {
                JobUtil.deleteExportJob(job);
            }
        }
    }

    /**
     * The order goes by eFaktura: the other invoice jobs set on the order itself are removed.
     */
    public static void disableAllOtherInvoiceJobs(int kundeid, int hodeid, List<ExportJob> invoiceJobs) {
        // A job without a publisher counts as not eFaktura, so it is removed here.
        for (ExportJob job : invoiceJobs) {
            if (isOrderJob(job, hodeid) && !isEfaktura(job)) {
                JobUtil.deleteExportJob(job);
            }
        }
    }

    private static boolean isOrderJob(ExportJob job, int hodeid) {
        // The parent id is compared as text, so hodeid 42 matches "42" but not "042". The parent
        // type matches in any case.
        return "hode".equalsIgnoreCase(job.getParentType()) && Integer.toString(hodeid).equals(job.getParentId());
    }

    private static boolean isEfaktura(ExportJob job) {
        return job.getPublisher() != null && "efaktura".equalsIgnoreCase(job.getPublisher().getPublishtype());
    }

    /**
     * The invoice number of the document that an export job wrote, read from the name of its
     * node (the last group of digits); null when the node or a number is missing.
     */
    public static String getFakturaNumberForJobByNodeId(String nodeId) {
        try (jData sql = new jData()) {
            // The node id is bound as a statement parameter.
            ResultSet rs = sql.queryPreparedStatment("select name from rep_node where node_id = ?", nodeId);
            if (rs.next() && rs.getString("name") != null) {
                // This matches the last run of digits, one that no later digit follows, e.g.
                // "inv_7_1042.pdf" gives "1042".
                Matcher m = Pattern.compile("(\\d+)(?!.*\\d)").matcher(rs.getString("name"));
                if (m.find()) {
                    return m.group(1);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a database error, is printed and gives null, the same as
            // finding no number.
            ex.printStackTrace();
        }
        return null;
    }

    public static FindInvoiceResponse getEfakturaInfo(Long invoiceNumber) throws ApiException {
        return EfakturaOptions.getApiClient().findInvoice(FakturaWebOptions.getGarrevexWsCompanyId(), invoiceNumber);
    }

    public static InvoiceSearchResponse getEfakturaStatus(List<Long> invoiceNumbers, Long status) throws ApiException {
        return EfakturaOptions.getApiClient().searchInvoices(FakturaWebOptions.getGarrevexWsCompanyId(), invoiceNumbers, status);
    }
}
