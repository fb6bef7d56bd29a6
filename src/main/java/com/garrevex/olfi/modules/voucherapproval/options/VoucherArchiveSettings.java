/*
 * Configuration bean, keyed by CONFIG_ID, holding boolean flags in two groups by name: those
 * ending AsFolder and those ending AsName. Only the flags are held here; how they turn into folder
 * levels or file name parts is decided by the code that reads them. Each property is a private
 * field with an is-getter and a setter, the JavaBeans form for boolean properties.
 */
package com.garrevex.olfi.modules.voucherapproval.options;

public class VoucherArchiveSettings {

    public static final String CONFIG_ID = "approvedVoucherSettings";

    /**
     * Defaults turn on only the document type folder and preserving the file name; the other nine
     * flags start off.
     */
    private boolean useDocumentTypeAsFolder = true;
    private boolean useDueDateAsFolder = false;
    private boolean useArtAsFolder = false;
    private boolean useArtIdAsName = false;
    private boolean useArtNameAsName = false;
    private boolean preserveFileName = true;
    private boolean useDueDateAsName = false;
    private boolean useAmountAsName = false;
    private boolean useInvoiceIdAsName = false;
    private boolean useSupplierAsFolder = false;
    private boolean useSupplierAsName = false;

    /**
     * The setters accept any combination, including every flag off or several name flags on at
     * once; nothing here checks the flags against each other.
     */
    public boolean isPreserveFileName() {
        return preserveFileName;
    }

    public void setPreserveFileName(boolean preserveFileName) {
        this.preserveFileName = preserveFileName;
    }

    public boolean isUseAmountAsName() {
        return useAmountAsName;
    }

    public void setUseAmountAsName(boolean useAmountAsName) {
        this.useAmountAsName = useAmountAsName;
    }

    public boolean isUseArtAsFolder() {
        return useArtAsFolder;
    }

    public void setUseArtAsFolder(boolean useArtAsFolder) {
        this.useArtAsFolder = useArtAsFolder;
    }

    public boolean isUseDocumentTypeAsFolder() {
        return useDocumentTypeAsFolder;
    }

    public void setUseDocumentTypeAsFolder(boolean useDocumentTypeAsFolder) {
        this.useDocumentTypeAsFolder = useDocumentTypeAsFolder;
    }

    public boolean isUseDueDateAsFolder() {
        return useDueDateAsFolder;
    }

    public void setUseDueDateAsFolder(boolean useDueDateAsFolder) {
        this.useDueDateAsFolder = useDueDateAsFolder;
    }

    public boolean isUseDueDateAsName() {
        return useDueDateAsName;
    }

    public void setUseDueDateAsName(boolean useDueDateAsName) {
        this.useDueDateAsName = useDueDateAsName;
    }

    public boolean isUseInvoiceIdAsName() {
        return useInvoiceIdAsName;
    }

    public void setUseInvoiceIdAsName(boolean useInvoiceIdAsName) {
        this.useInvoiceIdAsName = useInvoiceIdAsName;
    }

    public boolean isUseSupplierAsFolder() {
        return useSupplierAsFolder;
    }

    public void setUseSupplierAsFolder(boolean useSupplierAsFolder) {
        this.useSupplierAsFolder = useSupplierAsFolder;
    }

    public boolean isUseSupplierAsName() {
        return useSupplierAsName;
    }

    public void setUseSupplierAsName(boolean useSupplierAsName) {
        this.useSupplierAsName = useSupplierAsName;
    }

    public boolean isUseArtIdAsName() {
        return useArtIdAsName;
    }

    public void setUseArtIdAsName(boolean useArtIdAsName) {
        this.useArtIdAsName = useArtIdAsName;
    }

    public boolean isUseArtNameAsName() {
        return useArtNameAsName;
    }

    public void setUseArtNameAsName(boolean useArtNameAsName) {
        this.useArtNameAsName = useArtNameAsName;
    }
}
