/*
 * Turns registered hours into an XML variable-pay file and posts it, together with related
 * dimensions, to an HR service. transactionFactory casts the selected models to hour records,
 * posts department and project dimensions through accDimensionsUtil, builds the payload with
 * createVariablePay, marshals it to a temp file and posts that file with postVariables. When the
 * post returns a non-error response, it calls tilHistorikk, which offers to stamp every record
 * with one new journal id and save it. The static date formatters are shared by all these methods.
 */
package com.torrinex.enterprise;

import com.jgoodies.binding.beans.Model;
import com.torrinex.enterprise.model.accDimensions;
import com.torrinex.enterprise.model.costCentres;
import com.torrinex.enterprise.model.transaction;
import com.torrinex.enterprise.model.variablePay;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.options.pages.controller.hours.HoursSettingsController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class VariableUtil {

    /**
     * Formats payload dates as four-digit year, then two-digit month and day, separated by
     * hyphens.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Gives only the four-digit year, which createVariablePay parses to an int for each
     * transaction.
     */
    private static SimpleDateFormat formatNowYear = new SimpleDateFormat("yyyy");

    /**
     * Builds one transaction for each hour record whose pay type is found in the cache and flagged
     * for export; other records are only counted. It shows a summary box as a side effect and
     * returns a payload in every case, possibly with an empty transaction list.
     */
    public static variablePay createVariablePay(int company, List<timerObject> list, String exportType, String responseType, String duplicateAction) {
        variablePay result = new variablePay();
        result.setExportType(exportType);
        result.setIdentificator("");
        result.setResponseType(responseType);

        DBServiceCache<String, lonnsartObject> dBServiceCache = new DBServiceCache<>("lonnsartid", lonnsartObject.class);

        boolean exportHLDepartment = HoursSettingsController.isExportHLDepartment();
        boolean exportHLProject = HoursSettingsController.isExportHLProject();

        List<transaction> transactions = new ArrayList<>();
        int ant = 0;
        int antikke = 0;
        for (timerObject t : list) {
            // Looks up the pay type by the record's id; a missing entry is treated the same as one
            // not flagged for export.
            lonnsartObject o = dBServiceCache.get(t.getLonnsartid());
            System.err.println(t.getLonnsartid() + "  o export : " + (o != null ? o.getEksport() : null));
            if (o != null && o.getEksport()) {
                ant++;
                transaction tr = new transaction();
                String year = formatNowYear.format(t.getRegdato());
                tr.setYear(Integer.parseInt(year));

                tr.setCompany(company);
                tr.setDuplicateAction(duplicateAction);
                tr.setExternalId(t.getTimerid() + "");
                tr.setExternalSystem("GARREVEX");
                tr.setDateFrom(sdf.format(t.getTidfra()));
                tr.setDateTo(sdf.format(t.getTidtil()));
                // Hours are sent in hundredths and truncated by intValue: 7.5 becomes 750, and
                // 1.255 becomes 125.
                tr.setQuantity(t.getTidbrukt().multiply(new BigDecimal(100)).intValue());
                if (o.getExp_belop()) {
                    // The amount is set only when the pay type asks for it, and it is also sent in
                    // hundredths.
                    tr.setAmount(t.getBelop().multiply(new BigDecimal(100)).intValue());
                }
                // Both ids are parsed as int, so a non-numeric employee id or external pay code
                // throws NumberFormatException, which transactionFactory catches and reports.
                tr.setEmployeeId(Integer.parseInt(UserUtil.getAnsattId(t.getSelgerid())));
                tr.setSalaryCode(Integer.parseInt(o.getEksternlonnsart()));
                // Type "A" with cost centres is used when at least one enabled setting has a
                // non-empty value: the department goes to centre 2 and the project to centre 3.
                // With both settings off or both values empty, the type is "TA" and no centre is
                // set.
                if ((exportHLDepartment && t.getAvdelingid() != null && !t.getAvdelingid().isEmpty())
                        || (exportHLProject && t.getProsjektid() != null && !t.getProsjektid().isEmpty())) {
                    tr.setTransactionType("A");
                    costCentres costCentre = new costCentres();
                    if (exportHLDepartment && t.getAvdelingid() != null && !t.getAvdelingid().isEmpty()) {
                        costCentre.setCostCentre2(t.getAvdelingid());
                    }
                    if (exportHLProject && t.getProsjektid() != null && !t.getProsjektid().isEmpty()) {
                        costCentre.setCostCentre3(t.getProsjektid());
                    }
                    tr.setCostCentres(costCentre);
                } else {
                    tr.setTransactionType("TA");
                }

                transactions.add(tr);
            } else {
                antikke++;
            }
        }
        // ant counts exported records and antikke counts skipped ones; when none are exported, an
        // error box is shown but the empty payload is still returned.
        if (ant == 0) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen av timene kan overføres",
                    "Ingen av timene kan overføres.\nStatus på overføring styres på lønnsarten.").showDialog();
        } else {
            MessageBox.createMessageBox(ant + " Timer records ble overført",
                    ant + " time records ble overført og " + antikke + " skal ikke overføres til fil\n").showDialog();

        }
        result.setTransaction(transactions);
        return result;

    }

    /**
     * Joins name and password with a colon and Base64-encodes the bytes in the default charset:
     * "a" and "b" give "Basic YTpi".
     */
    private static String getBasicAuthenticationHeader(String username, String password) {
        String valueToEncode = username + ":" + password;
        return "Basic " + Base64.getEncoder().encodeToString(valueToEncode.getBytes());
    }

    /**
     * In test mode nothing is sent and null is returned. Otherwise the file goes as a multipart
     * part named "file" to the service's secure/transaction path with Basic authentication, and
     * the handler turns the response into the returned text.
     */
    public static String postVariables(File file, boolean silent) throws URISyntaxException, IOException {
        System.err.println(file.getName());
        if (!TorrinexEntOptionDialog.isTest()) {
            HttpClient httpclient = HttpClients.createDefault();
            URIBuilder builder = new URIBuilder(TorrinexEntOptionDialog.getHrmBasePath() + "secure/transaction");

            URI uri = builder.build();
            HttpPost post = new HttpPost(uri);

            post.setHeader("Authorization", getBasicAuthenticationHeader(TorrinexEntOptionDialog.getUsername(), TorrinexEntOptionDialog.getPassword()));
            post.setHeader("Accept", "*/*");
            MultipartEntityBuilder mBuilder = MultipartEntityBuilder.create();
            mBuilder.addBinaryBody("file", file, ContentType.APPLICATION_OCTET_STREAM, file.getName());
            post.setEntity(mBuilder.build());
            // Content-type is taken from the built entity so that it carries the multipart boundary.
            post.setHeader(post.getEntity().getContentType());

            ResponseHandler<String> responseHandler = (final HttpResponse httpResponse) -> {
                int status = httpResponse.getStatusLine().getStatusCode();
                HttpEntity entity = httpResponse.getEntity();
                System.err.println("Response status : " + status);
                if (status >= 200 && status < 300) {
                    String resp = EntityUtils.toString(entity);
                    System.err.println("resp: " + resp);

                    String txt = resp;
                    // Boxes are shown only in a client and only when silent is false; the text is
                    // returned either way.
                    if (!Workbench.isServer()) {

                        if (!silent) {
                            MessageBox.createMessageBox(status + "", txt).showDialog();
                        }
                    }
                    return resp;

                } else {
                    String error = status + "   -->" + (entity != null ? EntityUtils.toString(entity) : null);
                    System.err.println(error);
                    if (!Workbench.isServer()) {
                        if (!silent) {
                            MessageBox.createErrorMessageBox("Oppdatering Feilet", error, file.getName(), false).showDialog();
                        }
                    }
                    // A non-2xx reply is returned as text starting with "EROROR", the prefix
                    // transactionFactory checks before offering history, so the two must stay in
                    // step.
                    return "EROROR :\n" + error;
                }
            };
            // Connection failures are not caught here and reach the caller as IOException.
            String response = httpclient.execute(post, responseHandler);
            System.err.println("POST Response : " + response);
            return response;
        }
        return null;

    }

    static public void main(String[] args) {

    }

    /**
     * Returns a text log instead of throwing: each step's response is appended, and any
     * exception's message is appended in place of the remaining steps.
     */
    public static String transactionFactory(Model[] models, int company, String exportType, String responseType, String duplcateAction) {
        String filenamex = null;
        StringBuilder sb = new StringBuilder();
        try {
            String y = "ve_hrm_" + sdf.format(new Date()) + ".xml";
        } catch (Exception ee) {
            ee.printStackTrace();

        }
        try {
            List<timerObject> list = new ArrayList<>();
            for (int i = 0; i < models.length; i++) {
                // Every model must be a timerObject; any other type throws ClassCastException,
                // which is caught below.
                list.add((timerObject) models[i]);

            }
            accDimensions accDimensionsDepartmentFactory = accDimensionsUtil.accDimensionsDepartmentFactory(company, list);
            // Dimensions are posted before the hours, and only when the factory found some; each
            // post's response is added to the log.
            if (accDimensionsDepartmentFactory.getAccDimensions() != null
                    && !accDimensionsDepartmentFactory.getAccDimensions().isEmpty()) {
                String postDimensions = accDimensionsUtil.postDimensions(accDimensionsDepartmentFactory, true);
                sb.append("\nSendt departments: \n" + postDimensions);
            }

            accDimensions accDimensionsProjectFactory = accDimensionsUtil.accDimensionsProjectFactory(company, list);
            if (accDimensionsProjectFactory.getAccDimensions() != null
                    && !accDimensionsProjectFactory.getAccDimensions().isEmpty()) {
                String postDimensions = accDimensionsUtil.postDimensions(accDimensionsProjectFactory, true);
                sb.append("\nSendt projects : \n" + postDimensions);
            }
            variablePay createVariablePay = createVariablePay(company, list, exportType, responseType, duplcateAction);
            JAXBContext jaxbContext = JAXBContext.newInstance(variablePay.class);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The file name prefix carries today's date, and createTempFile adds a unique part, so
            // repeated runs don't clash.
            Path temp = Files.createTempFile("ve_hrm_" + sdf.format(new Date()), ".xml");
            OutputStream os = new FileOutputStream(temp.toFile());
            jaxbMarshaller.marshal(createVariablePay, os);
            StringWriter sw = new StringWriter();
            // The payload is marshalled a second time into a string only to print the same XML to
            // standard error.
            jaxbMarshaller.marshal(createVariablePay, sw);
            System.err.println(sw.toString());
            String postVariables = postVariables(temp.toFile(), true);
            sb.append("\nSendt Variables :\n" + postVariables);
            // The hours are offered for history only when the post returned a response that is
            // not an error text.
            if (postVariables != null && !postVariables.startsWith("EROROR")) {
                tilHistorikk(list);
            }

        } catch (Exception e) {
            // An exception here can follow dimension posts that already went through, so the log
            // may hold their responses before this message.
            sb.append(e.getMessage());
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Adds a progress task to a confirmation dialog and shows it; the task gives every record in
     * the list the same new TIMEJOURNAL id and saves each one, advancing progress once per record.
     */
    public static void tilHistorikk(List<timerObject> list) {
        ZProgressDialog dialog = MessageBox.createProgressMessageBox("Overføring av timer", "Ønsker du å overføre timene til historikk?");
        dialog.addTask(new ProgressRunnable("Overføring av timer til historikk", list.size(), new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                DBService d = new DBService<>(timerObject.class);
                // One id is drawn for the whole run, so all records land in the same journal.
                int journalid = IDBroker.getInstance().getNextID("TIMEJOURNAL");
                int i = 0;
                for (timerObject o : list) {
                    this.setProgressText("Overfører " + (i + 1) + " timer av " + list.size());
                    o.setJournalid(journalid);
                    d.lagre(o);
                    this.addProgress();
                    i++;
                }
            }
        });
        dialog.showDialog();
    }
}
