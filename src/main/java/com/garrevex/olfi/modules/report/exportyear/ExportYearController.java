/*
 * Exports a chosen accounting year, limited to a range of periods, into a folder the user picks.
 * The dialog collects the year, the first and last period and a responsible user, and checks them
 * before the export runs as a progress task. The task gathers archived documents from the year's
 * period folders and groups them by the voucher numbers linked to each document. For each voucher
 * it writes the document file, an HTML page of its postings and, when a workflow document exists,
 * an HTML page of its saved approvals. An index page, export.html, links all of these by relative
 * paths, and the task also writes an autorun file and, when anything failed, an error log.
 */
package com.garrevex.olfi.modules.report.exportyear;

import com.lowagie.text.DocumentException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.ziriusdocument.GarrevexDocument;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentExportService;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentService;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.CompanyInformation;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.beanutils.PropertyUtils;

public class ExportYearController {

    /**
     * Bean property names read from each posting through getFieldValue, in column order. The same
     * names are passed to the column translator to build the header row, so adding a name adds
     * both a header and a cell.
     */
    public static final List<String> accountingFieldsToExport = Collections.unmodifiableList(Arrays.asList("art", "bilagsnr", "kontoid", "kontonavn", "avvikende_foringsaar", "avvikende_foringsperiode", "belop", "referansenr", "prosjekt", "prosjektnavn", "tekst"));
    /**
     * Property names read from each approval line in exportLines; the list order is the column
     * order of every approval table.
     */
    public static final List<String> approvalFieldsToExport = Collections.unmodifiableList(Arrays.asList("kontoid", "mvakodeid", "avdelingid", "prosjektid", "avsnittid", "aktivitetid", "dimensjon1id", "dimensjon2id", "anleggsmiddelid", "selgerid", "belop", "mengde", "bilagstekst"));
    private final ExportYearLayout layout = new ExportYearLayout();
    private final StandardDialog dialog = new StandardDialog("Eksport av regnskapsår", "Velg alternativer for eksport", GarrevexIcons.getIcon("images/32/export.png"), true);
    private final JTextField year = new JTextField();
    private final JTextField monthFrom = new JTextField();
    private final JTextField monthTo = new JTextField();
    /**
     * Lists rows from selger where systembruker=1, preselected with the id from getResponsible().
     * That call runs during field initialisation, before the constructor body, so the property
     * store and the current user must already be available when the controller is created.
     */
    private final IdNameJDataComboTable responsible = new IdNameJDataComboTable("selgerid", "navn", "selger", "systembruker=1", false, GarrevexIcons.getIcon("images/16/user1.png"), getResponsible(), false);

    public ExportYearController() {
        // initComponents must run first: the button actions read the text fields and the combo
        // that it puts into the layout.
        initComponents();
        addButtons();
    }

    private void initComponents() {
        // Swaps the layout's components for this controller's fields of the same names. The fields
        // set up below are therefore the instances the user sees and edits.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        dialog.setView(layout);

        // Accepts at most four characters, digits only; the field may still be left empty, which
        // the export action parses as 0 and then rejects.
        JTextFieldLimit testLimit = new JTextFieldLimit(4);
        testLimit.setIntegerOnly(true);
        year.setDocument(testLimit);
        // Defaults to the current calendar year, with periods 1 to 12 below, so the untouched
        // dialog exports the whole current year.
        year.setText(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));

        testLimit = new JTextFieldLimit(2);
        testLimit.setIntegerOnly(true);
        monthFrom.setDocument(testLimit);
        monthFrom.setText("1");

        testLimit = new JTextFieldLimit(2);
        testLimit.setIntegerOnly(true);
        monthTo.setDocument(testLimit);
        monthTo.setText("12");


        // Enter moves focus through year, first period, last period and responsible, in that
        // order.
        UiUtils.enterNextFocus(new Component[]{year, monthFrom, monthTo, responsible});
    }

    /**
     * Queues the whole export as one task on a progress dialog and then shows that dialog. The
     * options dialog is disposed only after showDialog returns.
     */
    private void exportToFolder(final File outputFolder, final int year, final int fromPeriode, final int toPeriode) {
        final ZProgressDialog progressDialog = MessageBox.createProgressBar("Eksporterer regnskapsår");
        progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
        progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/address_book.png"));

        progressDialog.addTask(new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
            @Override
            public void run() {

                setProgressText("Henter inn opplysninger");

                // Maps a voucher number to its documents. The TreeSet uses the node-id comparator,
                // so a document reached twice for one voucher is kept once, and each voucher's
                // documents come out in node-id order.
                Map<String, Set<rep_nodeObject>> voucherMapping = new HashMap<String, Set<rep_nodeObject>>();
                StringBuilder htmlReport = new StringBuilder();
                htmlReport.append("<html>");
                addHeaderToReport(htmlReport);

                // Period folders sit directly under the year folder and are named by the period
                // number; for example, year 2023 period 3 is read from
                // "/Archived/ESupplement/2023/3".
                String yearPath = "/Archived/ESupplement/" + year + "/";
                for (int i = fromPeriode; i <= toPeriode; i++) {
                    String path = yearPath + i;
                    List<rep_nodeObject> childDocumentsFromPath = CmsDbTools.getChildAndSubDocuments(path);
                    for (rep_nodeObject node : childDocumentsFromPath) {
                        // The lookup also returns documents in deeper subfolders. Only those whose
                        // parent path ends in "/<period>" are kept, so a document counts only when
                        // it lies directly in its period folder.
                        if (node.getParentpath().endsWith("/" + i)) {
                            // A document linked to several vouchers is added under each of them. A
                            // document with no linked posting is filed under "Ukjent".
                            List<String> findVoucherIds = findVoucherId(node);
                            for (String voucherId : findVoucherIds) {
                                if (!voucherMapping.containsKey(voucherId)) {
                                    voucherMapping.put(voucherId, new TreeSet<rep_nodeObject>(comparator));
                                }
                                voucherMapping.get(voucherId).add(node);
                            }
                        }

                    }
                }

                createReportTable(htmlReport);

                List<String> keys = new ArrayList<String>();
                keys.addAll(voucherMapping.keySet());
                // Numeric voucher numbers in ascending order, non-numeric ones last
                Collections.sort(keys, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        int i1;
                        try {
                            // Traced example: keys "12", "3" and "Ukjent" sort as 3, 12, Ukjent.
                            i1 = Integer.parseInt(o1);
                        } catch (NumberFormatException ex) {
                            return 1;
                        }
                        try {
                            int i2 = Integer.parseInt(o2);
                            return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
                        } catch (NumberFormatException ex) {
                            return -1;
                        }

                    }
                });

                StringBuilder errorReport = new StringBuilder();

                // The index page links into these folders with "accountingdata/<voucher>.html" and
                // "approvaldata/<voucher>.html", so the folder names and those link prefixes must
                // stay in step.
                File accountingDataFolder = new File(outputFolder, "accountingdata");
                accountingDataFolder.mkdirs();

                File approvalFolder = new File(outputFolder, "approvaldata");
                approvalFolder.mkdirs();

                // Loads every posting whose FORINGSAAR equals the year in one query and groups the
                // postings by the string form of the voucher number. The loop below then looks
                // each voucher up in memory instead of running one query per voucher. Postings are
                // not filtered by period, so a voucher's page shows all of its postings in that
                // year.
                Map<String, List<kontoposterObject>> postingsByVoucher = new HashMap<String, List<kontoposterObject>>();
                for (kontoposterObject k : EntityService.getAll(kontoposterObject.class, "kontoposter.FORINGSAAR='" + year + "'")) {
                    // The voucher number is read by property name, and its toString form must
                    // match the id string that findVoucherId reads from the SQL result, or the
                    // lookup below finds nothing.
                    Object voucherNumber = getFieldValue(k, "bilagsnr");
                    String voucherKey = voucherNumber != null ? voucherNumber.toString() : null;
                    List<kontoposterObject> postings = postingsByVoucher.get(voucherKey);
                    if (postings == null) {
                        postings = new ArrayList<kontoposterObject>();
                        postingsByVoucher.put(voucherKey, postings);
                    }
                    postings.add(k);
                }

                for (String key : keys) {
                    boolean keyExportedToReport = false;

                    // Applies when a voucher has no postings in this year, for example "Ukjent".
                    // It gets an empty list, so its accounting page has only the header row.
                    List<kontoposterObject> all = postingsByVoucher.get(key);
                    if (all == null) {
                        all = new ArrayList<kontoposterObject>();
                    }

                    List<String> approvedUsers = new ArrayList<String>();
                    // The first posting with a non-zero workflow document id supplies the
                    // document. If none has one, documentId stays 0, approvals are skipped, no
                    // approval page is written and the approver cell stays empty.
                    int documentId = 0;
                    for (kontoposterObject k : all) {
                        if (k.getWf_document_id() != 0) {
                            documentId = k.getWf_document_id();
                            break;
                        }
                    }
                    if (documentId != 0) {
                        List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(documentId);
                        for (UserApprovalModel u : savedApprovalsForDocument) {
                            // This filter skips null entries, missing or negative results, passive
                            // users and users not finalized. It is the same filter as in
                            // createHTMLApprovalReport, so the names listed on the index page
                            // match the people shown on the approval page.
                            if (u == null
                                    || u.getUser_result() == null
                                    || !u.getUser_result().getResponse()
                                    || u.getUser().getPassiv()
                                    || !u.getUser().getFinalized()) {
                                continue;
                            }
                            // The approval type picks the identifier shown: types 1 and 3 use the
                            // email, type 2 uses the external id, and any other type uses
                            // "selgerid - navn".
                            int approvaltype = u.getUser().getApprovaltype();
                            if (approvaltype == 1) {
                                approvedUsers.add(u.getUser().getEmail());
                            } else if (approvaltype == 2) {
                                approvedUsers.add(u.getUser().getExternal_id());
                            } else if (approvaltype == 3) {
                                approvedUsers.add(u.getUser().getEmail());
                            } else {
                                approvedUsers.add(u.getUser().getSelgerid() + " - " + u.getUser().getNavn());
                            }
                        }
                        // The approval page is written whenever a document id exists, even if no
                        // approval passes the filter. In that case the index row simply carries no
                        // link to it.
                        byte[] report = createHTMLApprovalReport(savedApprovalsForDocument, documentId);

                        try {
                            // A write failure is only added to errorReport, so one failing voucher
                            // does not stop the others.
                            FileUtil.writeBytes(new File(approvalFolder, (key + ".html")), report);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            errorReport.append("\r\nDet oppsto en feil ved eksport av attestasjonsdata for bilag ").append(key).append(ex);
                        }
                    }


                    // The accounting page is written for every voucher key, including "Ukjent" and
                    // vouchers with no postings.
                    byte[] exportAccountingDataHTML = exportAccountingDataHTML(key, all, accountingFieldsToExport);
                    try {
                        FileUtil.writeBytes(new File(accountingDataFolder, (key + ".html")), exportAccountingDataHTML);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        errorReport.append("\r\nDet oppsto en feil ved eksport av føringssdata for bilag ").append(key).append(ex);
                    }

                    // Never null, because every key in keys came from voucherMapping.keySet().
                    Set<rep_nodeObject> nodes = voucherMapping.get(key);
                    for (rep_nodeObject node : nodes) {
                        setProgressText("Eksporterer " + node.getName());

                        // Removes the year prefix to get the period folder, for example
                        // ".../2023/3" becomes "3". That value is both the subfolder in the output
                        // and the start of the relative link in the index.
                        String parentFolder = node.getParentpath().substring(yearPath.length());
                        // Strips non-digits before parsing, so "3" gives period 3 for the Periode
                        // column.
                        int periode = Integer.parseInt(parentFolder.replaceAll("[^0-9]", ""));


                        // All documents of one voucher share the base name "<year>-<voucher>", for
                        // example "2023-1045.pdf". A second document with the same name is renamed
                        // by getNextAvailableFile below.
                        String fileName = year + "-" + key;

                        byte[] binary = null;
                        String extension = null;
                        try {
                            // Conversion failures skip only this document. The error is recorded
                            // and no index row is added for it.
                            Pair<String, byte[]> exportNode = exportNode(node);
                            binary = exportNode.getSecond();
                            extension = exportNode.getFirst();
                        } catch (Exception e) {
                            errorReport.append("\r\nKunne ikke eksportere ").append(node.getNode_id()).append(" - ").append(node.getName()).append(" - ").append(key).append(" grunnet feil: ").append(e.getMessage());
                            e.printStackTrace();
                            continue;
                        }

                        fileName += "." + extension;
                        // Illegal characters are removed after the extension is appended, so the
                        // extension is cleaned too.
                        fileName = FileUtil.removeIllegalChars(fileName);
                        File outputFile = new File(outputFolder, parentFolder);
                        outputFile = new File(outputFile, fileName);
                        if (outputFile.exists()) {
                            outputFile = FileUtil.getNextAvailableFile(outputFile);
                        }
                        // The file name is read back from the final file, so the index links the
                        // name actually written, which may be a renamed one.
                        fileName = outputFile.getName();

                        outputFile.getParentFile().mkdirs();
                        try {
                            FileUtil.writeBytes(outputFile, binary);

                            String relativePath = parentFolder + "/" + fileName;

                            // Add to report
                            if (!keyExportedToReport) {
                                // Only the first document of a voucher shows the voucher number.
                                // Later rows pass "", which also leaves their posting-link cell
                                // empty, because addVoucher tests for an empty id.
                                addVoucher(htmlReport, key, fileName, relativePath, periode, node.getDescription(), approvedUsers);
                                keyExportedToReport = true;
                            } else {
                                addVoucher(htmlReport, "", fileName, relativePath, periode, node.getDescription(), approvedUsers);
                            }

                        } catch (Exception t) {
                            errorReport.append("\r\nDet oppsto en feil ved eksport av node: ").append(node.getNode_id()).append(" Navn: ").append(node.getName()).append("Bilagsnr: ").append(key).append(": ").append(t);
                            t.printStackTrace();
                        }
                    }
                }

                // Closing the table must come after the last row and before the footer, or the
                // footer would be written inside the table.
                addVoucherHeaderFinish(htmlReport);
                addFooter(htmlReport);

                try {
                    // Written as UTF-8 to match the meta charset written by addHeaderToReport.
                    FileUtil.writeString(new File(outputFolder, "export.html"), "UTF-8", htmlReport.toString());
                    // The autorun entry opens export.html when the folder is used as the root of
                    // removable media.
                    FileUtil.writeString(new File(outputFolder, "autorun.inf"), "[autorun]\r\nshellexecute=export.html");
                    if (errorReport.length() > 0) {
                        // The error log name carries the current date and time, so repeated
                        // exports into one folder keep their separate logs.
                        FileUtil.writeString(new File(outputFolder, "ErrorReport " + DateUtil.formatDateTime(new Date()) + ".txt"), errorReport.toString());
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    addErrorMessage("Kunne ikke skrive rapportfiler til disk!", ex);
                }
                // Reports the collected failures through the progress worker in addition to the
                // error file.
                if (errorReport.length() > 0) {
                    addErrorMessage("Følgende dokumenter ble ikke eksportert grunnet feil:", errorReport.toString());
                }

                try {
                    // Opens the output folder with the desktop's default handler; a failure is
                    // only logged.
                    Desktop.getDesktop().open(outputFolder);
                } catch (IOException ex) {
                    Logger.getLogger(ExportYearController.class.getName()).log(Level.SEVERE, null, ex);
                }

                // invokeLater queues the reminder on the Swing event thread, which shows Swing
                // dialogs.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        MessageBox.createMessageBox("Eksport", "Husk at alle vedlegg og undermapper må ligge med i samme struktur på cd/pakket fil for å kunne vises").showDialog();
                    }
                });

            }

            // Writes the page head and the company and responsible-user sections. A
            // NotFoundException from any lookup ends the header at that point: it is logged, and
            // the export continues with whatever was already appended.
            private void addHeaderToReport(StringBuilder htmlReport) {
                try {
                    String orgnr = Workbench.getFirma().getOrgnr();
                    // The title uses the company name from Workbench, while the section below uses
                    // SystemProperties company information.
                    htmlReport.append("<head><title> Eksport av regnskapsår ").append(year).append(" (").append(fromPeriode).append("-").append(toPeriode).append(") ").append(" fra ").append(Workbench.getFirma().getNavn());
                    if (orgnr != null && orgnr.length() > 0) {
                        htmlReport.append(" orgnr: ").append(Workbench.getFirma().getOrgnr());
                    }
                    htmlReport.append("</title>");
                    htmlReport.append("\n" + "<meta charset=\"UTF-8\">");
                    htmlReport.append("</head>");
                    htmlReport.append("<body><h1>Regnskapsår ").append(year).append("</h1>");

                    htmlReport.append("<p>Perioder: ").append(fromPeriode).append(" til ").append(toPeriode).append("</p>");

                    CompanyInformation companyInformation = SystemProperties.getCompanyInformation();

                    htmlReport.append("<h2>Firmaopplysninger</h2>");

                    htmlReport.append("Navn: ").append(companyInformation.getName());

                    if (companyInformation.getOrganizationNumber() != null && companyInformation.getOrganizationNumber().length() > 0) {
                        // Only the digits of the organisation number go into the link query, while
                        // the stored form is shown as the link text.
                        htmlReport.append("<br>Organisasjonsnummer: <a href=\"http://w2.brreg.no/enhet/sok/detalj.jsp?orgnr=").append(companyInformation.getOrganizationNumber().replaceAll("[^0-9]", "")).append("\" target=_blank>").append(companyInformation.getOrganizationNumber()).append("</a>");
                    }

                    if (companyInformation.getPhone() != null && companyInformation.getPhone().length() > 0) {
                        htmlReport.append("<br>Telefon: ").append(companyInformation.getPhone());
                    }

                    if (companyInformation.getFax() != null && companyInformation.getFax().length() > 0) {
                        htmlReport.append("<br>Fax: ").append(companyInformation.getFax());
                    }

                    if (companyInformation.getEmail() != null && companyInformation.getEmail().length() > 0) {
                        htmlReport.append("<br>Epost: <a href=\"mailto:").append(companyInformation.getEmail()).append("\">").append(companyInformation.getEmail()).append("</a>");
                    }

                    if (companyInformation.getWebAddress() != null && companyInformation.getWebAddress().length() > 0) {
                        htmlReport.append("<br>Web: <a href=\"http://").append(companyInformation.getWebAddress().toLowerCase().replaceFirst("http://", "")).append("\" target=_blank>").append(companyInformation.getWebAddress()).append("</a>");
                    }

                    htmlReport.append("<h2>Regnskapsansvarlig</h2>");

                    DBService dbService = new DBService<selgerObject>(selgerObject.class);
                    // The responsible user is read from the combo when the task runs, not when the
                    // button is pressed.
                    selgerObject objectbyId = (selgerObject) dbService.getObjectbyId(responsible.getSelectedId());

                    htmlReport.append("Navn: ").append(objectbyId.getNavn()).append(" (<small>Brukernavn: ").append(objectbyId.getBrukernavn()).append("</small>)");


                    if (objectbyId.getTelefon() != null && objectbyId.getTelefon().length() > 0) {
                        htmlReport.append("<br>Tlf: ").append(objectbyId.getTelefon());
                    }

                    if (objectbyId.getMobil() != null && objectbyId.getMobil().length() > 0) {
                        htmlReport.append("<br>Mob: ").append(objectbyId.getMobil());
                    }

                    if (objectbyId.getEmail() != null && objectbyId.getEmail().length() > 0) {
                        htmlReport.append("<br>Epost: <A HREF=\"mailto:").append(objectbyId.getEmail()).append("\">").append(objectbyId.getEmail()).append("</A>");
                    }
                } catch (NotFoundException ex) {
                    Logger.getLogger(ExportYearController.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

            // Opens the six-column voucher table. addVoucher must write exactly six cells, in this
            // order, for each row.
            private void createReportTable(StringBuilder htmlReport) {
                htmlReport.append("\r\n<br><br><h2>Elektroniske bilag:</h2>").append("<table border = 1>").append("<tr>\r\n")
                        .append("<th bgcolor=#000000><font color=white>Bilagsnummer</font></th>\r\n")
                        .append("<th bgcolor=#000000><font color=white>Periode</font></th>\r\n")
                        .append("<th bgcolor=#000000><font color=white>Bilag</font></th>\r\n")
                        .append("<th bgcolor=#000000><font color=white>Føring</font></th>\r\n")
                        .append("<th bgcolor=#000000><font color=white>Kommentar</font></th>\r\n")
                        .append("<th bgcolor=#000000><font color=white>Attestert av</font></th>\r\n")
                        .append("</tr>");
            }

            // Writes one index row: voucher number, period, a link to the document file, a link to
            // the posting page, the document description and the approvers.
            private void addVoucher(StringBuilder htmlReport, String voucherId, String orginalImageName, String imagePath, int periode, String comment, List<String> approvedUsers) {

                htmlReport.append("\r\n<tr>").
                        append("<td><b>").append(voucherId).append("</b></td>").
                        append("<td><i>").append(periode).append("</i></td>").
                        append("<td><a href=\"").append(imagePath).append("\" target=_blank>").append(orginalImageName).append("</a></td>");

                // "Ukjent" is the key findVoucherId gives to documents with no linked posting.
                // Such rows, and continuation rows with an empty id, get an empty posting cell.
                if (voucherId != null && !voucherId.equals("Ukjent") && !voucherId.isEmpty()) {
                    htmlReport.append("<td><a href=\"").append("accountingdata/" + voucherId + ".html").append("\" target=_blank>").append(voucherId + ".html").append("</a></td>");
                } else {
                    htmlReport.append("<td></td>");
                }

                htmlReport.append("<td><i>").append(comment != null ? comment : "").append("</i></td>");


                htmlReport.append("<td>");
                boolean first = true;
                // All approvers are joined with ", " inside one link to that voucher's approval
                // page.
                if (!approvedUsers.isEmpty()) {
                    htmlReport.append("<a href=\"").append("approvaldata/" + voucherId + ".html\" target=_blank>");
                    for (String s : approvedUsers) {
                        if (!first) {
                            htmlReport.append(", ");
                        }
                        first = false;

                        htmlReport.append(s);
                    }
                }
                htmlReport.append("</A>");
                htmlReport.append("</td>");

                htmlReport.append("</tr>");
            }

            private void addVoucherHeaderFinish(StringBuilder htmlReport) {
                htmlReport.append("\r\n</table>");
            }

            private void addFooter(StringBuilder htmlReport) {
                // The footer records the program version, the build and the export time.
                htmlReport.append("\r\n<br><br><br>").append("Eksportert fra Garrevex ").append(SystemProperties.getMachineInformation().getGarrevexVersion()).append(" build: ").append(SystemProperties.getMachineInformation().getGarrevexBuild()).append("<br>Tidspunkt: ").append(DateUtil.formatDateTime(new Date()));
                htmlReport.append("\r\n</body></html>");
            }
        });


        progressDialog.showDialog();
        dialog.dispose();

    }

    /**
     * Returns the distinct voucher numbers of postings indexed against the node in rep_zindex with
     * TYPE 'kontoposter'. The result is never empty: with no match it holds only "Ukjent". The
     * query is closed in finally, even on failure.
     */
    private List<String> findVoucherId(rep_nodeObject node) {
        List<String> list = new ArrayList<String>();
        jData sql = new jData();
        try {

            sql.query("select  distinct kontoposter.BILAGSNR as id from kontoposter, rep_zindex where rep_zindex.ID=kontoposter.KONTOPOSTERID and rep_zindex.TYPE='kontoposter' and rep_zindex.NODE_ID = '" + node.getNode_id() + "'");
            if (sql.gotoFirst()) {
                do {
                    list.add(sql.getPropertyString("id"));
                } while (sql.gotoNext());
            } else {
                list.add("Ukjent");
            }
        } finally {
            sql.close();
        }
        return list;
    }
    /**
     * Orders documents by node id. The TreeSet in voucherMapping treats two nodes with equal ids
     * as one.
     */
    private static final Comparator comparator = new Comparator<rep_nodeObject>() {
        @Override
        public int compare(rep_nodeObject o1, rep_nodeObject o2) {
            return o1.getNode_id().compareTo(o2.getNode_id());
        }
    };

    /**
     * Adds the export and cancel actions. Export checks the input, prepares the target folder and
     * then calls exportToFolder.
     */
    private void addButtons() {
        dialog.getButtonPanel().addAffirmativeButton(new AbstractAction("Eksporter", GarrevexIcons.getIcon("images/16/export.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                int yearToExport = 0;
                int periodeFrom = 0;
                int periodeTo = 0;

                // A parse failure leaves that value and the ones after it at 0, and the range
                // checks below reject 0. For example, an empty last-period field gives periodeTo 0
                // and shows the "Til periode" alert.
                try {
                    yearToExport = Integer.parseInt(year.getText());
                    periodeFrom = Integer.parseInt(monthFrom.getText());
                    periodeTo = Integer.parseInt(monthTo.getText());
                } catch (NumberFormatException ex) {
                }

                // Four digits means 1000 to 9999; the field limit already caps the length at four.
                if (yearToExport < 1000 || yearToExport > 9999) {
                    SimpleAlert.showAlert("År må bestå av 4 tall", year);
                    return;
                }

                if (periodeFrom < 1 || periodeFrom > 12) {
                    SimpleAlert.showAlert("Fra periode må være mellom 1 og 12", monthFrom);
                    return;
                }

                if (periodeTo < 1 || periodeTo > 12) {
                    SimpleAlert.showAlert("Til periode må være mellom 1 og 12", monthTo);
                    return;
                }

                // Equal values are allowed, so one period can be exported on its own.
                if (periodeFrom > periodeTo) {
                    SimpleAlert.showAlert("Fra periode må være mindre enn til periode", monthFrom);
                    return;
                }

                FileChooserAction fileChooserAction = new FileChooserAction("ExportYear");
                fileChooserAction.setSaveDialog(true);
                fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooserAction.setTitle("Velg eksport mappe");
                // The chooser result is tested right after this call, so the call must finish the
                // selection before it returns.
                fileChooserAction.actionPerformed(e);
                if (fileChooserAction.isResultApproved()) {
                    try {
                        // Stores the chosen responsible user for the next dialog. A
                        // NotFoundException is ignored, and the export continues.
                        String selectedId = responsible.getSelectedId();
                        setResposnible(selectedId);
                    } catch (NotFoundException ex) {
                    }
                    File selectedFolder = fileChooserAction.getSelectedFile();
                    // The folder name is the company name with illegal characters removed, plus
                    // the year and range, for example "<company> regnskapsår 2023 (1-12)".
                    File createdFolder = new File(selectedFolder, FileUtil.removeIllegalChars(Workbench.getFirma().getNavn()) + " regnskapsår " + yearToExport + " (" + periodeFrom + "-" + periodeTo + ")");
                    if (createdFolder.exists()) {
                        // If the user declines, the old content stays. The HTML pages are then
                        // overwritten, and document files are renamed only when a name already
                        // exists.
                        if (QuestionDialogHelper.showQuestionMessageBox("Mappen eksisterer", "Mappen '" + createdFolder.getAbsolutePath() + "' eksisterer.\n\nØnsker du å slette alt innhold i mappen?")) {
                            FileUtil.deleteAllSubFilesAndFolders(createdFolder);
                        }
                    }
                    createdFolder.mkdirs();
                    // The result of mkdirs is not used; isDirectory confirms that the folder
                    // really exists before the export starts.
                    if (!createdFolder.isDirectory()) {
                        MessageBox.createErrorMessageBox(dialog, "Feil", "Kunne ikke opprette mappen '" + createdFolder.getAbsolutePath() + "'").showDialog();
                        return;
                    }

                    exportToFolder(createdFolder, yearToExport, periodeFrom, periodeTo);
                }
            }
        });
        dialog.getButtonPanel().addAffirmativeButton(new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/cancel.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
    }

    /**
     * Reads the stored responsible id under the key "responsible" and the section "accounting",
     * falling back to the current user's selgerid.
     */
    public static String getResponsible() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "responsible", "accounting", Workbench.getUser().getSelgerid());
    }

    /**
     * Writes under the same key and section that getResponsible reads, so the next dialog
     * preselects this user.
     */
    public static void setResposnible(String userId) {
        ConfigManager.getPropertyStore().putValue(false, false, "responsible", userId, "accounting");
    }

    public void showDialogInCenter() {
        dialog.showDialogInCenter();
    }

    public StandardDialog getDialog() {
        return dialog;
    }

    /**
     * Uses UTF-8 and turns the checked encoding exception into an unchecked one, so callers need
     * no try block.
     */
    public static byte[] createHTMLApprovalReport(List<UserApprovalModel> savedApprovalsForDocument, int document) {
        try {
            return createHTMLApprovalReport(savedApprovalsForDocument, document, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw (new RuntimeException("ex"));
        }
    }

    /**
     * For each approval that passes the filter, writes the approver, the result date and comment,
     * and a table of its lines. The same encoding goes into the meta charset and into getBytes, so
     * the page declares the encoding of its own bytes.
     */
    public static byte[] createHTMLApprovalReport(List<UserApprovalModel> savedApprovalsForDocument, int document, String encoding) throws UnsupportedEncodingException {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("<html><head><title>Godkjenningsdata av " + document + "</title><meta charset=\"" + encoding + "\"></head><body>");

        for (UserApprovalModel u : savedApprovalsForDocument) {

            if (u == null
                    || u.getUser_result() == null
                    || !u.getUser_result().getResponse()
                    || u.getUser().getPassiv()
                    || !u.getUser().getFinalized()) {
                continue;
            }

            stringBuilder.append("<br/><br/>");


            int approvaltype = u.getUser().getApprovaltype();
            if (approvaltype == 1) {

                stringBuilder.append(u.getUser().getEmail());
            } else if (approvaltype == 2) {

                stringBuilder.append(u.getUser().getExternal_id());
            } else if (approvaltype == 3) {

                stringBuilder.append(u.getUser().getEmail());
            } else {
                stringBuilder.append(u.getUser().getSelgerid() + " - " + u.getUser().getNavn());
            }
            // The comment is appended as it stands; a null comment prints as "null", because
            // StringBuilder does that for a null String.
            stringBuilder.append(" (").append(FormatHelper.getDefaultDateFormatter().format(u.getUser_result().getResult_date())).append(") - ").append(u.getUser_result().getComment());

            stringBuilder.append("<br/>");
            exportLines(stringBuilder, u.getLines());
        }


        return stringBuilder.toString().getBytes(encoding);
    }

    /**
     * The header row is always written; data rows are written only when lines is non-null, so null
     * gives a table with headers only.
     */
    private static void exportLines(StringBuilder stringBuilder, List<wf_att_user_dataObject> lines) {
        stringBuilder.append("\r\n<br><br>").append("<table border = 1>").append("<tr>");

        for (String s : approvalFieldsToExport) {
            stringBuilder.append("\r\n<th bgcolor=#000000><font color=white>").append(TableColumnDefaultTranslator.getTranslatedName(null, s)).append("</font></th>");
        }

        stringBuilder.append("\r\n</tr>");

        if (lines != null) {
            for (wf_att_user_dataObject k : lines) {
                stringBuilder.append("\r\n<tr>");
                for (String s : approvalFieldsToExport) {
                    stringBuilder.append("<td>").append(printAsHtml(getFieldValue(k, s))).append("</td>");
                }
                stringBuilder.append("\r\n</tr>");

            }
        }
        stringBuilder.append("\r\n</table>");
    }

    /**
     * Uses UTF-8 and turns the checked encoding exception into an unchecked one.
     */
    public static byte[] exportAccountingDataHTML(String key, List<kontoposterObject> all, List<String> accountingFieldsToExport) {
        try {
            return exportAccountingDataHTML(key, all, accountingFieldsToExport, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw (new RuntimeException(ex));
        }
    }

    /**
     * Writes one row per posting, with cells in the order of the given field list. An empty list
     * gives a page with only the header row.
     */
    public static byte[] exportAccountingDataHTML(String key, List<kontoposterObject> all, List<String> accountingFieldsToExport, String encoding) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder("");


        stringBuilder
                .append("<html><head><title>Føring av bilag " + key + "</title><meta charset=\"" + encoding + "\"></head><body>");

        stringBuilder.append("\r\n<br><br>").append("<table border = 1>").append("<tr>");

        for (String s : accountingFieldsToExport) {
            stringBuilder.append("\r\n<th bgcolor=#000000><font color=white>").append(TableColumnDefaultTranslator.getTranslatedName(null, s)).append("</font></th>");
        }

        stringBuilder.append("\r\n</tr>");

        for (kontoposterObject k : all) {
            stringBuilder.append("\r\n<tr>");
            for (String s : accountingFieldsToExport) {
                stringBuilder.append("<td>").append(printAsHtml(getFieldValue(k, s))).append("</td>");
            }
            stringBuilder.append("\r\n</tr>");

        }
        stringBuilder.append("\r\n</table>");

        stringBuilder.append("\r\n</body></html>");
        return stringBuilder.toString().getBytes(encoding);
    }

    /**
     * Reads a bean property by name with commons-beanutils. Reflection failures are logged and
     * give null, which printAsHtml renders as an empty cell.
     */
    private static Object getFieldValue(Object source, String fieldToFind) {
        try {
            return PropertyUtils.getProperty(source, fieldToFind);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ExportYearController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ExportYearController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(ExportYearController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Null gives an empty string, and a negative BigDecimal is wrapped in red. A Boolean becomes a
     * disabled checkbox, checked for true. Any other value uses toString.
     */
    private static String printAsHtml(Object property) {
        if (property == null) {
            return "";
        }
        if (property instanceof BigDecimal) {
            BigDecimal b = (BigDecimal) property;
            if (b.signum() < 0) {
                return "<font color=red>" + FormatHelper.getDefaultDecimalFormatter().format(b) + "</font>";
            }
            return FormatHelper.getDefaultDecimalFormatter().format(b);
        }
        if (property instanceof Boolean) {
            if ((Boolean) property) {
                return "<input type=\"checkbox\" disabled=\"disabled\" checked=\"checked\"/>";
            } else {
                return "<input type=\"checkbox\" disabled=\"disabled\"/>";
            }
        }
        return property.toString();
    }

    /**
     * Returns (extension, bytes) for a stored document. The extension comes from the node name, is
     * compared without regard to case, and is used by the caller for the output file name. jrpxml
     * prints are loaded with JasperReports and converted to PDF, garrevexDocument files are
     * rendered to PDF, and any other file passes through unchanged.
     */
    public static Pair<String, byte[]> exportNode(rep_nodeObject node) throws DataFormatException, JRException, IOException, DocumentException {
        byte[] binary = CmsDbTools.getBinaryFromDocument(node);
        String extension = FileUtil.getFileExtension(node.getName());

        if (extension.equalsIgnoreCase("jrpxml")) {
            JasperPrint print = JRPrintXmlLoader.load(new ByteArrayInputStream(binary));
            binary = reportUtil.getPdfFromReport(print);

            extension = "pdf";
        }
        if (extension.equalsIgnoreCase("garrevexDocument")) {
            GarrevexDocument document = GarrevexDocumentService.getInstance().getDocument(node.getNode_id(), binary);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GarrevexDocumentExportService.createPdf(document, byteArrayOutputStream);
            extension = "pdf";
            binary = byteArrayOutputStream.toByteArray();
        }

        return new Pair<String, byte[]>(extension, binary);
    }
}
