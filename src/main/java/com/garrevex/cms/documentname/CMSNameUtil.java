/*
 * Rebuilds an archived document's folder and file name from its voucher data, according to the
 * client's archive settings. setGroupingForRep_nodeObject first rejects documents whose path is
 * not under one of the sorted roots. It then gathers optional folder segments and name parts:
 * voucher type id, type name, due date, supplier or customer, invoice id and amount. Finally it
 * either keeps the old file name after a "-- " separator or keeps only the old extension, and
 * writes the parent path, name and full path back to the node. getRootFolder picks the root to
 * build under, and getSupplierName finds the counterparty name.
 */
package com.garrevex.cms.documentname;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherArchiveSettings;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.Arrays;

/**
 * Naming scheme used in the archive. Settings of useXXXX determines which element
 * to use in names when archiving invoices and other documents.
 *
 */
public class CMSNameUtil {
    /**
     * Valid roots in jcr, sorted
     */
    private static final String[] VALID_ROOTS = {"/garrevexRoot/garrevexClient/garrevexInbox",
            VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH,
            VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH,
            VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH};

    static {
        // Sorting places any root before a longer root that starts with it. Because of this,
        // getRootFolder returns the shortest matching root.
        Arrays.sort(VALID_ROOTS);
    }

    /**
     * Sets parentPath and name for rep_nodeObject depending on system settings regarding
     * grouping.
     */
    public static boolean setGroupingForRep_nodeObject(rep_nodeObject document) {
        // Validity is checked against the document's full path, while getRootFolder later matches
        // against the parent path. The loop does not stop early; it only records whether any root
        // matched.
        boolean valid = false;
        for (String validRoot : VALID_ROOTS) {
            if (document.getPath().startsWith(validRoot)) {
                valid = true;
            }
        }
        if (!valid) {
            return false;
        }

        VoucherArchiveSettings settings = ConfigManager.getConfigStore().getClientConfig
                (false, false, "approvedVoucherSettings",
                        VoucherArchiveSettings.class);

        StringBuffer folder = new StringBuffer(40);
        StringBuffer name = new StringBuffer(100);
        // Voucher data is loaded only when at least one option needs it. If no data is found,
        // folder and name start out empty.
        if (settings.isUseArtAsFolder() || settings.isUseArtIdAsName() || settings.isUseArtNameAsName() ||
                settings.isUseAmountAsName() || settings.isUseDocumentTypeAsFolder() || settings.isUseDueDateAsFolder()
                || settings.isUseDueDateAsName() || settings.isUseInvoiceIdAsName()
                || settings.isUseSupplierAsFolder() || settings.isUseSupplierAsName()) {
            VoucherData data = VoucherDataStorage.getVoucherData(document);
            if (data != null) {
                if (settings.isUseArtIdAsName()) {
                    // The type id always goes first, which is what the later startsWith("BA ")
                    // checks detect.
                    name.append("BA ").append(data.getArtid()).append(" ");
                }

                if (settings.isUseArtAsFolder() || settings.isUseArtNameAsName()) {
                    String artName = RecordNameUtil.getBilagsArtNavn(data.getArtid());
                    // An empty type name becomes "Ingen art", so the folder segment is never
                    // blank.
                    if (artName.isEmpty()) {
                        artName = "Ingen art";
                    }

                    if (settings.isUseArtAsFolder()) {
                        folder.append(artName).append("/");
                    }

                    if (settings.isUseArtNameAsName()) {
                        name.append(artName).append(" ");
                    }
                }

                if (settings.isUseDueDateAsFolder() || settings.isUseDueDateAsName()) {
                    // Without a due date, both the due-date folder and the due-date name part are
                    // skipped.
                    if (data.getDueDate() != null) {
                        if (settings.isUseDueDateAsFolder()) {
                            folder.append(DateUtil.formatDateSortable(data.getDueDate())).append("/");
                        }
                        if (settings.isUseDueDateAsName()) {
                            name.append(DateUtil.formatDateSortable(data.getDueDate())).append(" ");
                        }
                    }
                }

                if (settings.isUseSupplierAsFolder() || settings.isUseSupplierAsName()) {
                    String supplierName = getSupplierName(data);
                    // A null name falls back to "Ukjent leverandør", and a non-null name is
                    // trimmed before it is used.
                    String supplier = (supplierName != null) ? supplierName.trim() : "Ukjent leverandør";
                    if (settings.isUseSupplierAsFolder()) {
                        folder.append(supplier).append("/");
                    }
                    if (settings.isUseSupplierAsName()) {
                        name.append(supplier).append(" ");
                    }
                }

                if (settings.isUseInvoiceIdAsName()) {
                    // A null or empty invoice id adds nothing to the name.
                    if (data.getInvoiceId() != null && !data.getInvoiceId().isEmpty()) {
                        name.append(data.getInvoiceId()).append(" ");
                    }
                }

                if (settings.isUseAmountAsName()) {
                    if (data.getAmount() != null) {
                        // An amount that prints as 1250 adds "1250kr " to the name.
                        name.append(data.getAmount()).append("kr ");
                    }
                }
            }

        }

        // Worked example: the built part is "BA 12 Acme " and the old name is "BA 7 -- Dok
        // faktura.pdf". The text after " -- " is "Dok faktura.pdf". Because the name starts with
        // "BA ", the first "Dok " is dropped, which gives "BA 12 Acme -- faktura.pdf".
        if (settings.isPreserveFileName() || !Workbench.isOcr()) {
            if (name.toString().length() > 0) {
                name.append("-- ");
            }

            if (document.getName().contains(" -- ")) {
                if (name.toString().startsWith("BA ")) {
                    name.append(document.getName().substring(document.getName().indexOf(" -- ") + 4).replaceFirst
                            ("Dok ",
                                    ""));
                } else {
                    name.append(document.getName().substring(document.getName().indexOf(" -- ") + 4));
                }
            } else {
                if (name.toString().startsWith("BA ")) {
                    name.append(document.getName().replaceFirst("Dok ", ""));
                } else {
                    name.append(document.getName());
                }
            }
        } else {
            // Here the old name is dropped and only its extension is kept. For example, "BA 12 "
            // becomes "BA 12 .pdf". An old name with no extension adds nothing.
            String extension = FileUtil.getFileExtension(document.getName());
            if (extension.length() > 0) {
                name.append(".").append(extension);
            }
        }

        // getRootFolder reads the parent path before it is overwritten here. Apostrophes are
        // removed from the folder part only, not from the name. A non-empty folder ends in "/", so
        // the path becomes, for example, root + "/Acme/" + name.
        document.setParentpath(getRootFolder(document) + "/" + folder.toString().replaceAll("'", ""));
        document.setName(name.toString());
        document.setPath(document.getParentpath() + document.getName());
        return true;
    }

    /**
     * Returns the first sorted root that prefixes the parent path. If none matches, it returns the
     * whole parent path, so new folders are nested under it.
     */
    private static String getRootFolder(rep_nodeObject document) {
        for (String root : VALID_ROOTS) {
            if (document.getParentpath().startsWith(root)) {
                return root;
            }
        }

        return document.getParentpath();
    }

    private static String getSupplierName(VoucherData values) {
        // For non-customer types, the supplier is resolved by ledger number first, then by
        // organisation number with or without a bank account. The resulting id is passed to
        // getLeverandorNavn whatever the lookup returned.
        if (!VoucherDataUtil.isCustomerReskontroArt(values.getArtid())) {
            int supplierId = values.getReskontroNumber();
            String orgNumber = values.getOrganizationNo();
            String bankAccount = values.getBankAccount();

            if (supplierId > 0) {
                return RecordNameUtil.getLeverandorNavn(supplierId);
            } else if (orgNumber != null && orgNumber.length() > 0) {
                int supplier;
                if (bankAccount != null) {
                    supplier = leverandorUtil.getLeverandorIdByOrgnrAndAccount(orgNumber, bankAccount);
                } else {
                    supplier = leverandorUtil.getLeverandorIdByOrgnr(orgNumber);
                }

                return RecordNameUtil.getLeverandorNavn(supplier);
            }
            return "Ukjent leverandør";
        } else {
            int supplierId = values.getReskontroNumber();
            String orgNumber = values.getOrganizationNo();
            String bankAccount = values.getBankAccount();

            // For customer types, a positive ledger number is used directly as the customer id.
            if (supplierId > 0) {
                return RecordNameUtil.getKundenavn(supplierId);
            } else if (orgNumber != null && orgNumber.length() > 0) {
                // When a bank account is present, the customer is looked up by organisation number
                // alone; no match falls through to "Ukjent kunde".
                if (bankAccount != null) {
                    int customer = KundeUtils.getCustomerIdByOrgnr(orgNumber);
                    if (customer > 0) {
                        return RecordNameUtil.getKundenavn(customer);
                    }
                } else {
                    try {
                        // Without a bank account, the first customer returned by the deep lookup
                        // is used. A NotFoundException falls through to "Ukjent kunde".
                        int supplier = KundeUtils.deepGetCustomerByOrganizationNumber(orgNumber, 1).get(0);
                        return RecordNameUtil.getKundenavn(supplier);
                    } catch (NotFoundException ex) {
                        // Nothing to do
                    }
                }
            }

            return "Ukjent kunde";
        }
    }
}
