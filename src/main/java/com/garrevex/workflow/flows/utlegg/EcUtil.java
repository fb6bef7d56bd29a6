/*
 * Turns expense claims from a remote expense service into local workflow documents and shows them
 * in a per-stage desktop table. For a claim, an HTML summary is built and rendered to PDF, then to
 * TIFF pages. Every attachment is downloaded from its preview URL and its pages are appended, and
 * the merged TIFF is stored with a new workflow document and an invoice row. getStageTable loads
 * the claims for one stage into a table. Its popup actions call the REST helpers here to accept,
 * move, delete or open a claim, and remove the row from the table when the server reports success.
 * Every member is static, and the only shared state is the icon fields.
 */
package com.garrevex.workflow.flows.utlegg;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.cms.viewers.image.viewers.TiffViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.restclient.expense.ApiClient;
import com.garrevex.restclient.expense.ApiException;
import com.garrevex.restclient.expense.client.AttachmentApi;
import com.garrevex.restclient.expense.client.ExpenseApi;
import com.garrevex.restclient.expense.models.Attachment;
import com.garrevex.restclient.expense.models.AttachmentResponse;
import com.garrevex.restclient.expense.models.AttestationUsers;
import com.garrevex.restclient.expense.models.DimensionValue;
import com.garrevex.restclient.expense.models.ExpenseBase;
import com.garrevex.restclient.expense.models.ExpenseLightResponse;
import com.garrevex.restclient.expense.models.Search;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.utlegg.model.ExpenseBaseGarrevex;
import com.garrevex.workflow.flows.utlegg.model.ResponseStatus;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.icepdf.core.exceptions.PDFSecurityException;

/**
 * Stateless static helpers; nothing here needs an instance, and the class is used only through its
 * static members.
 */
public class EcUtil {

    /**
     * Loads the same image resource as ICON_INBOX, so both show the same picture.
     */
    public static ImageIcon LOGO = GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/inbox48x48.png");

    /**
     * Icons for the expense stages, loaded once when the class is first used; they are public and
     * not final, so any caller can replace them.
     */
    public static ImageIcon ICON_INBOX= GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/inbox48x48.png");
    public static ImageIcon ICON_REJECTED= GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/rejected48x48.png");
    public static ImageIcon ICON_ATTESTATION= GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/attestation48x48.png");
    public static ImageIcon ICON_ACCEPTED= GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/accepted48x48.png");
    public static ImageIcon ICON_AT_ACCOUNTING_OFFICE= GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/atAccountingOffice48x48.png");
    public static ImageIcon ICON_HISTORY= GarrevexIcons.getIcon("com/garrevex/workflow/flows/utlegg/history48x48.png");

    /**
     * Builds one workflow document from a claim, in a fixed order. The document is saved first,
     * then the merged TIFF is attached to it, then an invoice row is filled from the claim. The
     * invoice is linked through wfd.getWf_document_id(), read after the save. Any failure in the
     * download or rendering steps propagates after the document row has already been saved, so a
     * document without attachment or invoice can remain.
     */
    public static wf_documentObject createWfDocumentFromEc(ExpenseBase exp, ApiClient apiClient, Long companyId) throws MalformedURLException, ApiException, IOException, Exception {
        System.out.println("Lag wf av ec !!!");
        // The step comes from a database lookup that yields 0 when no matching step exists or the
        // query fails, and 0 is then stored as the step id.
        int    targetStepId =getWfStepIdBokforing();
        System.out.println("Her!!");
        //wf_document
        wf_documentObject wfd = new wf_documentObject();
        wfd.setWf_step_id(targetStepId);
        selgerObject user = Workbench.getUser();
        // Created_by is only set when a user is logged in; otherwise it is left at whatever the
        // new object holds.
        if(user!=null){
            wfd.setCreated_by(user.getSelgerid());
        }
        wfd.setSource("EC");
        wfd.setCreated_date(new Date());
        EntityService.save(wfd);
        //File tiff 
        WorkflowDatabaseUtil.addAttachmentForDocument(wfd, "UTLEGG_"+exp.getId()+".tiff", GetMergedDocument(exp,apiClient,companyId), true);
        wf_invoiceObject wfi = new wf_invoiceObject();
        wfi.setWf_document_id(wfd.getWf_document_id());
        wfi.setFakturadato(exp.getInvoiceDate());
        // Concatenating with an empty string turns a null invoice number into the text null
        // instead of throwing.
        wfi.setFakturanr(exp.getInvoiceNo()+"");
        wfi.setForfallsdato(exp.getDueDate());
        wfi.setSource("EC");
        // The employee who filed the claim is recorded in the supplier name field; getEmployee()
        // must not return null here.
        wfi.setLeverandornavn(exp.getEmployee().getName());
        wfi.setFakturabelop(new BigDecimal(exp.getAmount().doubleValue()));
        EntityService.save(wfi);
        System.out.println("Ferdig!");
        return wfd;
    }

    /**
     * Normalises any supported document into a list of page images in page order. A PDF is first
     * converted to TIFF bytes, and the extension is switched so that the TIFF branch below reads
     * it. The extension checks ignore case, so PDF, pdf, TIF and tiff are all matched. A null or
     * other extension goes to ImageIO as a single image.
     */
    private static List<BufferedImage> getPages(String fileExtension, byte[] binaryFromDocument) throws PDFSecurityException, IOException, Exception {
        List<BufferedImage> pagesResult = new ArrayList<>();
        if ("pdf".equalsIgnoreCase(fileExtension)) {
            binaryFromDocument = ImageUtil.convertPdfToTiff(binaryFromDocument);
            fileExtension = "tiff";
        }
        if ("tiff".equalsIgnoreCase(fileExtension) || "tif".equalsIgnoreCase(fileExtension)) {

            ImageReader next = TiffViewer.getTifImageReader(new ByteArrayInputStream(binaryFromDocument));
            // getNumImages(true) lets the reader scan the whole stream to count pages; each index
            // i is read in order, so a three-page TIFF yields pages 0, 1 and 2.
            for (int i = 0; i < next.getNumImages(true); i++) {
                pagesResult.add(next.read(i));
            }
        } else {
            BufferedImage read = ImageIO.read(new ByteArrayInputStream(binaryFromDocument));
            pagesResult.add(read);
        }
        return pagesResult;
    }

    /**
     * Produces one multi-page TIFF for a claim. The preview call supplies the attachment list,
     * which is used twice: once to list the attachments in the HTML summary, and once to download
     * each file. The summary's pages come first, and then each attachment's pages in list order.
     * For example, a one-page summary and two attachments with 1 and 3 pages give 5 TIFF pages.
     */
    public static byte[] GetMergedDocument(ExpenseBase exp,ApiClient apiClient,Long companyId) throws ApiException, IOException, Exception {

        List<BufferedImage> pages = new ArrayList<>();

        AttachmentApi attApi =new AttachmentApi(apiClient);
        AttachmentResponse resp = attApi.previewExpense(companyId, exp.getId());
        List<Attachment> attList =resp.getAttachments();

        // The same list is passed to the summary so that its numbered attachment entries follow
        // the order in which the files are appended below.
        String html = getEcAsHtmlDocument(exp,attList);

        // The summary is rendered to PDF bytes and then read back through getPages, so it goes
        // through the same PDF-to-TIFF path as an attached PDF.
        byte[] firstPage = getEcAsPdf(html);
        pages.addAll(getPages("PDF", firstPage));

        int i=0;
        for (Attachment attachment : attList) {
            String url = attachment.getUrl();
            System.out.println("url : " + url);
            // Each attachment is fetched over plain URL access and read fully into memory before
            // being split into pages.
            byte[] b = IOUtils.toByteArray(new URL(url).openStream());
            pages.addAll(getPages(attachment.getExtension(), b));
            i++;
        }
        System.out.println("pages.size : " + pages.size());
        return ImageUtil.createTiff(pages);
    }

    /**
     * Renders the HTML string to PDF bytes; getBytes() with no argument encodes with the platform
     * default charset.
     */
    public static byte[] getEcAsPdf(String html) throws IOException, IOException, IOException, IOException {
        return ImageUtil.htmlToPdf(html.getBytes());
    }

    /**
     * Looks up the workflow step for booking: the first WF_STEP_ID of type 100 whose CUSTOM flag
     * is non-zero. DISTINCT gives no ordering, so when several steps match, which one comes first
     * is up to the database. Any exception is swallowed, and the method returns 0 when no row is
     * found or the query fails.
     */
    public static int getWfStepIdBokforing() {
        jData sql = new jData();
        try {
            sql.query("SELECT distinct WF_STEP_ID FROM wf_step WHERE WF_TYPE_ID = 100 AND CUSTOM <> 0");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("WF_STEP_ID");

            }
        } catch (Exception e) {
        } finally {
            // close() runs in finally, so the connection is released even when the value is
            // returned from inside the try.
            sql.close();
        }
        return 0;
    }

    /**
     * Assembles the full summary page in a fixed section order: personal details, note,
     * dimensions, last attestant, attestants, attachment list and summary. attList, the employee,
     * the dimension list and the currency must be non-null, because their sections use them
     * directly. The attestant list and the current authority may be null, and their sections are
     * then left out.
     */
    public static String getEcAsHtmlDocument(ExpenseBase exp,List<Attachment> attList) {
        System.out.println("ATTlist size = " + attList.size());
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The title has no space between the word Utlegg and the status, so status Pending and
        // name Trip give UtleggPending/Trip followed by a space.
        String html = "<html>\n" + "<head>\n" + "<title>Utlegg"
                + escapeHtml(exp.getMobileStatus()) + "/"+ escapeHtml(exp.getName())+ " " + "</title>\n"
                + "</head>\n" + getStyling()+ "<body>\n"+ "<page size=\"A4\">\n"+ "<form>\n";
                html+= "<h1>Utlegg fra Expenceclaim app  :"+ escapeHtml(exp.getMobileStatus()) + "/"+ escapeHtml(exp.getName())+"</h1>\n"
                + "<h5>Intern id:"+escapeHtml(exp.getId())+"</h5>\n"
                + getUserDetails(exp)
                + getNotat(exp)
                + getDimensions(exp)
                + getCurrentAuth(exp)
                + getAttestations(exp)
                + getVedlegg(exp,attList)
                + getFooter(exp)


                + "</form>\n" + "</page>\n" + "</body>\n" + "</html>";
        return html;
    }

    /**
     * String.valueOf turns null into the text "null", so missing fields print as "null" rather
     * than failing. Quotes are escaped as well, so a value can sit inside a double-quoted value
     * attribute without ending it. Example: a"b<c becomes a&quot;b&lt;c.
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        // Each character is replaced at most once, so the & inside an entity that was just
        // produced is never escaped again; a single quote becomes the numeric reference &#39;.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Fixed CSS for the summary: a page element sized 21 by 29.7 cm for A4, and uppercase text for
     * fieldsets, labels and inputs. Inputs have no border, so field values appear as plain text in
     * the rendered page.
     */
    private static String getStyling() {
        return "<style>\n" +
                "body {\n" +
                "font-family: 'Lato',Helvetica,Arial,Lucida,sans-serif;\n" +
                "    \n" +
                "}\n" +
                "fieldset {\n" +
                "  text-transform: uppercase;\n" +
                "  font-weight:bolder;width:90%;display:inline-block;\n" +
                "}\n" +
                "label {\n" +
                "  text-transform: uppercase;\n" +
                "  font-weight:bolder;min-width:200px;display:inline-block;\n" +
                "}\n" +
                "input {\n" +
                "  text-transform: uppercase;\n" +
                "  min-width:400px;display:inline-block;overflow:visible;border:none\n"+
                "}\n" +
                "page[size=\"A4\"] {\n" +
                "  background: white;\n" +
                "  width: 21cm;\n" +
                "  height: 29.7cm;\n" +
                "  display: block;\n" +
                "  margin: 0 auto;\n" +
                "  margin-bottom: 0.5cm;\n" +
                "}\n" +
                "@media print {\n" +
                "  body, page[size=\"A4\"] {\n" +
                "    margin: 0;\n" +
                "    box-shadow: 0;\n" +
                "  }\n" +
                "}\n" +
                "</style>\n";
    }

    /**
     * Personal details section built as label and input pairs, with each value escaped so that it
     * can sit inside the double-quoted value attribute. The registration date shown is the invoice
     * date in its String.valueOf form.
     */
    private static String getUserDetails(ExpenseBase exp) {
        return  "<fieldset>\n"
                + "    <legend>Personopplysninger</legend>\n"
                + "    <p>\n"
                + "	<label>Navn</label>\n"
                + "      <input type=\"text\" name=\"size\" value=\""+escapeHtml(exp.getEmployee().getName())+"\"/>\n"
                + "    </p>\n"
                + "      <p>\n"
                + "      <label>Epost</label>\n"
                + "      <input type=\"text\" name=\"mailId\" value=\""+escapeHtml(exp.getEmployee().getMailId())+"\"/>\n"
                + "    </p>\n"
                + "	  <p>\n"
                + "      <label>Portal brukerid</label>\n"
                + "      <input type=\"text\" name=\"userId\" value=\""+escapeHtml(exp.getEmployee().getUserId())+"\"/>\n"
                + "    </p>\n"
                + "	  <p>\n"
                + "      <label>Registrert dato</label>\n"
                + "      <input type=\"text\" name=\"invoiceDate\" value=\""+escapeHtml(exp.getInvoiceDate())+"\"/>\n"
                + "    </p>\n"
                + "</fieldset>\n";
    }


    /**
     * Free-text note section; a null note prints as the word null because of escapeHtml.
     */
    private static String getNotat(ExpenseBase exp) {
        return  "<fieldset>\n"
                + "    <legend>Notat</legend>\n"
                + "    <p>\n"
                + escapeHtml(exp.getNotes())+"	</p>\n"
                + "</fieldset>\n";
    }

    /**
     * One row per dimension, labelled with the dimension's type name and valued as code-name (id)
     * with a trailing space, for example code A1, name Sales and id 7 give A1-Sales (7). An empty
     * list leaves only the legend, and a null list throws.
     */
    private static String getDimensions(ExpenseBase exp) {
        String html = "<fieldset><legend>Dimmensjoner</legend>\n";
        for (DimensionValue d : exp.getDimensions()) {
            html+= "<p>\n"
                    + "<label>"+escapeHtml(d.getTypeName())+"</label>\n"
                    + "<input type=\"text\" name=\"size\" id=\"label\" value=\""+escapeHtml(d.getCode())+"-"+escapeHtml(d.getName())+" ("+escapeHtml(d.getId())+") \"/>\n"
                    + "</p>\n";
        }
        html+="</fieldset>\n";
        return html;
    }

    /**
     * Attestant section, one mail / name line per user. A null list returns an empty string so
     * that the section is left out; an empty list still prints the legend.
     */
    private static String getAttestations(ExpenseBase exp) {
        if(exp.getAttestationUsers()!=null){
            String html = "<fieldset><legend>Attestanter</legend>\n";
            for (AttestationUsers att : exp.getAttestationUsers()) {
                html+= "<p>\n"
                        + "<label>"+escapeHtml(att.getMailId())+" / "+escapeHtml(att.getName())+"</label>\n"

                        + "</p>\n";
            }
            html+="</fieldset>\n";
            return html;
        }else{
            return "";
        }

    }

    /**
     * Shows who last attested the claim as mail-name; the section is left out when there is no
     * current authority.
     */
    private static String getCurrentAuth(ExpenseBase exp) {
        if(exp.getCurrentAuthority()!=null){
            String html = "<fieldset><legend>Sist attestert av</legend>\n";

            html+= "<p>\n"
                    +escapeHtml(exp.getCurrentAuthority().getMailId())+"-"+escapeHtml(exp.getCurrentAuthority().getName())
                    +"</p>\n";
            html+="</fieldset>\n";
            return html;
        }else{
            return "";
        }

    }

    /**
     * Lists attachments numbered from 1 in list order. The number counts attachments, not TIFF
     * pages, so an attachment with three pages is still a single Side entry.
     */
    private static String getVedlegg(ExpenseBase exp, List<Attachment> attList) {
        String html = "<fieldset><legend>Vedlegg/Kvitteringer</legend><ul>\n";
        int i=1;
        System.out.println("attList : "+attList.size());
        for (Attachment att : attList) {
            html+="<li>Side "+i+"  "+ escapeHtml(att.getExtension())+"</li>\n";
            i++;
            System.out.println("Side : "+i);
        }
        html+="</ul></fieldset>\n";
        return html;
    }

    /**
     * Summary section with the status and the amount. The amount is printed through its own
     * toString without escaping, for example 99.0 NOK, and getCurrency() must be non-null.
     */
    private static String getFooter(ExpenseBase exp) {
        String html = "<fieldset><legend>Oppsummering</legend>\n";

        html+="<h1>Status :"+escapeHtml(exp.getMobileStatus())+"</h1>\n";
        html+="<h1>Beløp :"+exp.getAmount()+" "+escapeHtml(exp.getCurrency().getCurrencyCode())+"</h1>\n";
        html+="</fieldset>\n";
        return html;
    }

    /**
     * Parses a fixed sample claim with Gson and prints its HTML summary with an empty attachment
     * list, with no network or database calls.
     */
    public static void main(String[] args) {


        String json ="{\n" +
                "            \"id\": \"1ca3c4dd-0e57-418c-99b5-68a1e8e3b2b6\",\n" +
                "            \"amount\": 99.0,\n" +
                "            \"invoiceDate\": \"2022-10-02T22:00:00.000+0000\",\n" +
                "            \"dueDate\": \"2022-10-03T09:57:35.000+0000\",\n" +
                "            \"createdDate\": \"2022-10-03T09:57:35.000+0000\",\n" +
                "            \"notes\": \"Gggh\",\n" +
                "            \"name\": \"Snus 1\",\n" +
                "            \"isActive\": true,\n" +
                "            \"hasAttachments\": true,\n" +
                "            \"invoiceNo\": \"\",\n" +
                "            \"documentType\": 2,\n" +
                "            \"mobileStatus\": \"Pending\",\n" +
                "            \"employee\": {\n" +
                "                \"name\": \"Kari Testesen\",\n" +
                "                \"mailId\": \"kari@mail.example\",\n" +
                "                \"userId\": 49,\n" +
                "                \"img\": \"Ka\",\n" +
                "                \"colour\": \"#40B5C0\"\n" +
                "            },\n" +
                "            \"supplier\": {\n" +
                "                \"name\": \"Kari Testesen\",\n" +
                "                \"mailId\": null,\n" +
                "                \"userId\": null,\n" +
                "                \"img\": \"Ka\",\n" +
                "                \"colour\": \"#C04044\"\n" +
                "            },\n" +
                "            \"currency\": {\n" +
                "                \"currencyName\": \"Norwegian Krone\",\n" +
                "                \"currencyCode\": \"NOK\"\n" +
                "            },\n" +
                "            \"dimensions\": [\n" +
                "                {\n" +
                "                    \"typeId\": 1,\n" +
                "                    \"typeName\": \"Department\",\n" +
                "                    \"id\": 540,\n" +
                "                    \"code\": \"TYS\",\n" +
                "                    \"name\": \"KARI \"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"typeId\": 2,\n" +
                "                    \"typeName\": \"Project\",\n" +
                "                    \"id\": 49041,\n" +
                "                    \"code\": \"1083\",\n" +
                "                    \"name\": \"Test hovedprosjekt med underprosjekt\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"typeId\": 3,\n" +
                "                    \"typeName\": \"Dimension1\",\n" +
                "                    \"id\": 465,\n" +
                "                    \"code\": \"1\",\n" +
                "                    \"name\": \"Dim11\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"typeId\": 4,\n" +
                "                    \"typeName\": \"Dimension2\",\n" +
                "                    \"id\": 468,\n" +
                "                    \"code\": \"2\",\n" +
                "                    \"name\": \"Dim2 2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"typeId\": 7,\n" +
                "                    \"typeName\": \"Activity\",\n" +
                "                    \"id\": 84450,\n" +
                "                    \"code\": \"NA\",\n" +
                "                    \"name\": \"NA\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"attestationUsers\": null,\n" +
                "            \"currentAuthority\": null,\n" +
                "            \"labels\": [\n" +
                "                {\n" +
                "                    \"labelId\": 671,\n" +
                "                    \"labelName\": \"Reise 1\",\n" +
                "                    \"companyId\": 981,\n" +
                "                    \"entityTypeId\": 9,\n" +
                "                    \"userId\": 49,\n" +
                "                    \"version\": 0\n" +
                "                }\n" +
                "            ]\n" +
                "        }";

        Gson gson = new Gson();
        ExpenseBase exp = gson.fromJson(json, ExpenseBase.class);
        String html  = getEcAsHtmlDocument(exp,new ArrayList<>());
        System.out.println(html );

    }

    /**
     * Opens a dialog showing a claim's attachments. Every attachment is downloaded and handed to
     * the same viewer controller under the name <id>.pdf, whatever its real extension. The
     * controller's component is added to the panel only once, after the loop.
     */
    public static void openDocuments(ExpenseBaseGarrevex exp,ApiClient apiClient,Long companyId) {
        ZPanel viewer = new ZPanel();
        ViewerController documentViewer =ViewerFactory.createViewer("expanceSplitter");
        documentViewer.addDefaultViewerCustomizers();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            AttachmentApi attApi =new AttachmentApi(apiClient);
            AttachmentResponse resp = attApi.previewExpense(companyId, exp.getId());
            List<Attachment> attachments =resp.getAttachments();
            for (Attachment attachment : attachments) {
                String url = attachment.getUrl();
                System.out.println("url : " + url);
                byte[] b = IOUtils.toByteArray(new URL(url).openStream());
                viewer.removeAll();
                documentViewer.viewDocument(exp.getId()+".pdf", b);
            }
            viewer.add(documentViewer.getViewerComponent());
            viewer.updateUI();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The dialog title uses the claim id, with the seller name as the second text.
        StandardDialog dialog = new StandardDialog(exp.getId(), exp.getSelgerNavn(), GarrevexIcons.getIcon("images/16/document.png"));
        dialog.setPreferredSize(new Dimension(800, 800));
        dialog.setView(viewer);
        dialog.addDefaultAbortButton();
        dialog.showDialogInCenter();
    }

    /**
     * Fetches the claims of one stage through a raw POST to <url>/expenses/stage/<stage>. It asks
     * for count 1000 from offset 0 and sends an empty JSON object as the body. The token goes
     * unchanged into the Authorization header, and companyId must be non-null because it is sent
     * as a header through toString().
     */
    public static ExpenseLightResponse getExpensesForStage(String url, String token, Long companyId,String expenseStage) throws URISyntaxException, UnsupportedEncodingException, IOException {

        HttpClient httpclient = HttpClients.createDefault();

        URIBuilder builder = new URIBuilder(url + "/expenses/stage/" + expenseStage)
                .addParameter("count", "1000")
                .addParameter("offset", "0");

        Gson gson = new Gson();
        URI uri = builder.build();
        HttpPost post = new HttpPost(uri);
        post.setHeader("Authorization", token);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        post.setHeader("charset", "utf-8");
        post.setHeader("companyId", companyId.toString());

        String body = "{}";
        HttpEntity ee = new ByteArrayEntity(body.getBytes("UTF-8"));
        post.setEntity(ee);

        // A 2xx response yields the body text, or null when the response has no body. Any other
        // status is printed, and a text built from the stage, the status code and the body is
        // returned in place of JSON.
        ResponseHandler<String> responseHandler = httpResponse -> {
            int status = httpResponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpResponse.getEntity();
            if (status >= 200 && status < 300) {
                return entity != null ? EntityUtils.toString(entity) : null;
            } else {
                String error = status + "   -->" + (entity != null ? EntityUtils.toString(entity) : null);
                System.out.println(error);
                return "JSON :\n" + expenseStage + "\nEROROR :\n" + error;
            }
        };
        String response = httpclient.execute(post, responseHandler);
        Gson g = new GsonBuilder().setPrettyPrinting().create();
        // Gson returns null for a null string, so a 2xx response without a body gives a null
        // result instead of an exception.
        return g.fromJson(response, ExpenseLightResponse.class);


    }

    /**
     * Accepts one claim on the attestation service and returns whether the HTTP status was 2xx.
     * The beta flag chooses between the beta and production endpoints. The claim id and the pay
     * flag go as query parameters on <endpoint>/accept, and the token and company id go as
     * headers. A message box with the server's code, message and the returned expense as pretty
     * JSON is shown after both success and failure.
     */
    public static boolean acceptExpence(ExpenseBaseGarrevex exp, Long companyID, String urlX, String token, boolean isAcceptInboundInvoiceAndPay) throws URISyntaxException, IOException, Exception {

        ZPanel viewer = new ZPanel();
        HttpClient httpclient = HttpClients.createDefault();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();


        String url="https://api.vendor.example/atsService/accept";
        if(FakturaWebOptions.isBetaClient()) {
            url = EndpointService.getEndpoint("beta.ats");
        }else {
            url = EndpointService.getEndpoint("prod.ats");
        } 
        System.err.println("URL: "+url);
        URIBuilder builder = new URIBuilder(url+"/accept")
                .addParameter("isAcceptInboundInvoiceAndPay", isAcceptInboundInvoiceAndPay+"")
                .addParameter("id", exp.getId());
        URI uri = builder.build();
        HttpPost post = new HttpPost(uri);
        post.setHeader("Authorization", token);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        post.setHeader("charset", "utf-8");
        post.setHeader("companyId", companyID.toString());

        // create a custom response handler
        ResponseHandler<ResponseStatus> responseHandler = response -> {
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            System.out.println("Response status : " + status);
            if (status >= 200 && status < 300) {
                String json = entity != null ? EntityUtils.toString(entity) : null;
                ResponseStatus r = gson.fromJson(json, ResponseStatus.class);
                System.out.println(json);
                r.setStatus(status);
                r.setOk(true);
                return r;
            } else {
                String json = entity != null ? EntityUtils.toString(entity) : null;
                ResponseStatus r = gson.fromJson(json, ResponseStatus.class);
                r.setStatus(status);
                r.setOk(false);
                return r;
            }
        };
        ResponseStatus r = httpclient.execute(post, responseHandler);
        Dialog createErrorMessageBox = MessageBox.createErrorMessageBox("Godkjenningav utlegg", r.getCode(), r.getMessage()+"\n"+gson.toJson(r.getExpense()), false);
        createErrorMessageBox.setMaximumSize(new Dimension(800,800));
        createErrorMessageBox.showDialog();
        return r.isOk();
    }

    /**
     * Moves one claim to another stage by POSTing to <url>/expense/<id> with no body. The target
     * stage goes in the stageId header, together with the token and the company id. The response
     * is handled as in acceptExpence: the result box is always shown, and the return value is true
     * only for a 2xx status. The table passes 1 for Inbox and 4 for both its workflow and History
     * actions.
     */
    public static boolean moveExpenseToStage(ExpenseBaseGarrevex exp, Long companyId, String url, String token, int stageId) throws URISyntaxException, IOException, Exception {

        ZPanel viewer = new ZPanel();
        HttpClient httpclient = HttpClients.createDefault();


        url = url+"/expense/" + exp.getId();

        System.err.println("URL: "+url);
        URIBuilder builder = new URIBuilder(url);
        URI uri = builder.build();
        HttpPost post = new HttpPost(uri);
        post.setHeader("Authorization", token);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        post.setHeader("charset", "utf-8");
        post.setHeader("stageId", stageId + "");
        post.setHeader("companyId", companyId.toString());
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // create a custom response handler
        ResponseHandler<ResponseStatus> responseHandler = response -> {
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            System.out.println("Response status : " + status);
            if (status >= 200 && status < 300) {
                String json = entity != null ? EntityUtils.toString(entity) : null;
                ResponseStatus r = gson.fromJson(json, ResponseStatus.class);
                System.out.println(json);
                r.setStatus(status);
                r.setOk(true);
                return r;
            } else {
                String json = entity != null ? EntityUtils.toString(entity) : null;
                ResponseStatus r = gson.fromJson(json, ResponseStatus.class);
                r.setStatus(status);
                r.setOk(false);
                return r;
            }
        };
        ResponseStatus r = httpclient.execute(post, responseHandler);
        Dialog createErrorMessageBox = MessageBox.createErrorMessageBox("Flytting utlegg", r.getCode(), r.getMessage()+"\n"+gson.toJson(r.getExpense()), false);
        createErrorMessageBox.setMaximumSize(new Dimension(800,800));
        createErrorMessageBox.showDialog();
        return r.isOk();
    }


    /**
     * Reads at most 1000 expenses for the stage (offset 0) with an empty Search, and wraps each
     * one in ExpenseBaseGarrevex in the same order.
     */
    public static List<ExpenseBaseGarrevex> getTableRows(ExpenseApi api,Long companyId,String expenseStage) throws ApiException, IllegalAccessException, InvocationTargetException {
        List<ExpenseBase> resp = new ArrayList<>();
        List<ExpenseBaseGarrevex> r = new ArrayList<>();
        Search body =new Search();
        ExpenseLightResponse response = api.expensesByStage(companyId, 1000L, 0L, expenseStage, body, "");
        resp =response.getExpenses();
        for (ExpenseBase e : resp) {
            r.add(new ExpenseBaseGarrevex(e));
        }
        return r;
    }

    /**
     * The recipe key includes the stage, so each stage keeps its own persisted column settings;
     * for example, stage Inbox uses ec_stage_Inbox. The columns are shown in the listed order, and
     * rows are grouped by seller name.
     */
    public static GarrevexTablePersistableRecipe getTableRecipe(String expenseStage) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ec_stage_"+expenseStage);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "name",
                "amount",
                "invoiceDate",
                "createdDate",
                "notes",
                "hasAttachments",
                "selgerid",
                "selgernavn"
        ));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList(new String[]{"selgernavn"}));
        return  garrevexTablePersistableRecipe;
    }

    /**
     * Builds the table for one stage over the given rows. Existing menu customizers are cleared
     * first, so only the entries added here appear in the popup. api and companyId are captured by
     * every action, and each action removes its row from the table only after the server call
     * reports success.
     */
    public static  GarrevexTable <ExpenseBaseGarrevex> getStageTable(String expenseStage,List<ExpenseBaseGarrevex> res,ExpenseApi api,Long companyId) throws ApiException, IllegalAccessException, InvocationTargetException {

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = getTableRecipe(expenseStage);
        GarrevexTable<ExpenseBaseGarrevex> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, res, new ExpenseBaseGarrevex());
        createTable.getFunctionManager().clearGarrevexTableMenuCustomizer();
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ExpenseBaseGarrevex>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData) {
                // The popup is rebuilt for each opening, and every entry acts on the row that has
                // focus at that moment.
                ExpenseBaseGarrevex exp = selectionData.getFocusedRow();
                menu.add(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        EcUtil.openDocuments(exp,api.getApiClient(),companyId);
                    }
                });

                // Approval is offered unless the row's own status is History or accepted, compared
                // without regard to case.
                if(!exp.getMobileStatus().equalsIgnoreCase("History") && !exp.getMobileStatus().equalsIgnoreCase("accepted")){
                    menu.add(new AbstractAction("Godkjenn Utlegg", GarrevexIcons.getIcon("images/16/check_e.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // The row leaves the table only when acceptExpence reports a 2xx
                                // status; exceptions are printed and the row stays.
                                boolean ok = acceptExpence(exp, companyId, api.getApiClient().getBasePath(), com.garrevex.core.Workbench.getCloudToken().getId_token(), false);
                                if(ok){
                                    createTable.getRowManager().removeRow(exp);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }


                // Moving to the workflow is offered for accepted claims, or for any claim in
                // developer mode.
                if(exp.getMobileStatus().equalsIgnoreCase("accepted") || Workbench.isDeveloperMode()){
                    menu.add(new AbstractAction("Flytt til dokumentflyt", GarrevexIcons.getIcon("images/16/document.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // The local workflow document is created before the remote move.
                                // If creation throws, no move is attempted. If the move then
                                // fails, the document already exists and the row stays in the
                                // table.
                                createWfDocumentFromEc(exp,api.getApiClient(),companyId);
                                boolean ok = moveExpenseToStage(exp, companyId, api.getApiClient().getBasePath(), com.garrevex.core.Workbench.getCloudToken().getId_token(), 4);
                                if(ok){
                                    createTable.getRowManager().removeRow(exp);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                // History and delete are offered based on the table's stage, not the row's status,
                // so every row in a table other than History gets them.
                if(!expenseStage.equalsIgnoreCase("History")){
                    menu.add(new AbstractAction("Flytt til History", GarrevexIcons.getIcon("images/16/cabinet.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                boolean ok = moveExpenseToStage(exp, companyId, api.getApiClient().getBasePath(), com.garrevex.core.Workbench.getCloudToken().getId_token(), 4);
                                if(ok){
                                    createTable.getRowManager().removeRow(exp);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    menu.add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                com.garrevex.restclient.expense.models.Response deleteExpense = api.deleteExpense(companyId, exp.getId());
                                System.out.println("deleteExpenseResponse : " + deleteExpense.toString());
                                // The row is removed only when the returned code is
                                // EC_DELETE_SUCCESS in any case; any other code leaves the row
                                // without a message, while an exception shows an error box.
                                if (deleteExpense.getCode().equalsIgnoreCase("EC_DELETE_SUCCESS")) {
                                    createTable.getRowManager().removeRow(exp);
                                }
                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox("Feil ved sletting", "Noe gikk feil ved sletting av utlegg", ex).showDialog();
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                // Moving back to Inbox uses stage id 1 and is offered in every table except the
                // Inbox one.
                if(!expenseStage.equalsIgnoreCase("Inbox")){

                    menu.add(new AbstractAction("Flytt til Inbox", GarrevexIcons.getIcon("images/16/move.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                boolean ok = moveExpenseToStage(exp, companyId, api.getApiClient().getBasePath(), com.garrevex.core.Workbench.getCloudToken().getId_token(), 1);
                                if(ok){
                                    createTable.getRowManager().removeRow(exp);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        } );

        // Default open action: beforeRunnable opens the focused row's documents directly and
        // returns false; the runnable methods only throw UnsupportedOperationException.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ExpenseBaseGarrevex>() {

            @Override
            public Object getValue(String key) {
                return null;
            }

            @Override
            public boolean isWithProgress() {
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData) {
                EcUtil.openDocuments(selectionData.getFocusedRow(),api.getApiClient(),companyId);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        // Default insert action: beforeRunnable only prints the focused row's name and returns
        // false, and no runnable is supplied, so no expense is created.
        createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<ExpenseBaseGarrevex>() {

            @Override
            public Object getValue(String key) {
                return null;
            }

            @Override
            public boolean isWithProgress() {
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData) {
                System.out.println("beforeRunnable  : "+selectionData.getFocusedRow().getName());
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData, Runnable runnable) {
            }
        });

        return createTable;
    }
}
