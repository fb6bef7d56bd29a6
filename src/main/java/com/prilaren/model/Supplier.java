/*
 * Plain bean for a supplier, holding identity and descriptive text, file-transfer connection
 * settings (host, port, credentials, file names, folders and a download filter), and a few flags
 * and identifiers. It carries no annotations and no logic beyond the accessors. Only the id is
 * boxed, and its getter turns an unset value into 0. Each setting is read and written on its own,
 * and no field's value depends on another's.
 */
package com.prilaren.model;

public class Supplier {

    /**
     * Starts null, but getSupplierID() hides that by returning 0, so callers cannot tell an unset
     * id from a stored 0.
     */
    private Integer SupplierID = null;
    private String SupplierIDExt;
    private String SupplierIDText;
    private String SupplierDescription;
    private String SupplierCustomerID;
    private String FTPIP;
    /**
     * A primitive int, so an unset port reads as 0 rather than null until it is set.
     */
    private int FTPPort;
    private String FTPUsername;
    private String FTPPassword;
    private String FTPFilenamePrice;
    private String FTPFilenameDiscount;
    private String FTPUploadfolder;

    private String FTPDownloadFolder;
    /**
     * OrderFile and ConfirmationFile are plain ints defaulting to 0, and this class attaches no
     * meaning to their values.
     */
    private int OrderFile;
    private int ConfirmationFile;
    private boolean ShowRecord;
    private int UpdateInfoExt;
    /**
     * Kept as a raw string, with no pattern matching or parsing in this class.
     */
    private String FTPDownloadFilter;
    private String SupplierGUID;
    private String OnlineService;
    private String OrganizationNumber;

    /**
     * Example: new Supplier().getSupplierID() returns 0, and after setSupplierID(42) it returns
     * 42.
     */
    public int getSupplierID() {
        return SupplierID == null ? 0 : SupplierID;
    }

    /**
     * Takes an int, so once this is called the boxed field can no longer be null through this
     * class.
     */
    public void setSupplierID(int SupplierID) {
        this.SupplierID = SupplierID;
    }

    public String getSupplierIDExt() {
        return SupplierIDExt;
    }

    public void setSupplierIDExt(String SupplierIDExt) {
        this.SupplierIDExt = SupplierIDExt;
    }

    public String getSupplierIDText() {
        return SupplierIDText;
    }

    public void setSupplierIDText(String SupplierIDText) {
        this.SupplierIDText = SupplierIDText;
    }

    public String getSupplierDescription() {
        return SupplierDescription;
    }

    public void setSupplierDescription(String SupplierDescription) {
        this.SupplierDescription = SupplierDescription;
    }

    public String getSupplierCustomerID() {
        return SupplierCustomerID;
    }

    public void setSupplierCustomerID(String SupplierCustomerID) {
        this.SupplierCustomerID = SupplierCustomerID;
    }

    public String getFTPIP() {
        return FTPIP;
    }

    public void setFTPIP(String FTPIP) {
        this.FTPIP = FTPIP;
    }

    public int getFTPPort() {
        return FTPPort;
    }

    public void setFTPPort(int FTPPort) {
        this.FTPPort = FTPPort;
    }

    public String getFTPUsername() {
        return FTPUsername;
    }

    public void setFTPUsername(String FTPUsername) {
        this.FTPUsername = FTPUsername;
    }

    public String getFTPPassword() {
        return FTPPassword;
    }

    public void setFTPPassword(String FTPPassword) {
        this.FTPPassword = FTPPassword;
    }

    public String getFTPFilenamePrice() {
        return FTPFilenamePrice;
    }

    public void setFTPFilenamePrice(String FTPFilenamePrice) {
        this.FTPFilenamePrice = FTPFilenamePrice;
    }

    public String getFTPFilenameDiscount() {
        return FTPFilenameDiscount;
    }

    public void setFTPFilenameDiscount(String FTPFilenameDiscount) {
        this.FTPFilenameDiscount = FTPFilenameDiscount;
    }

    /**
     * Note the lower-case f in Uploadfolder versus DownloadFolder; accessor names follow the field
     * names exactly.
     */
    public String getFTPUploadfolder() {
        return FTPUploadfolder;
    }

    public void setFTPUploadfolder(String FTPUploadfolder) {
        this.FTPUploadfolder = FTPUploadfolder;
    }

    public String getFTPDownloadFolder() {
        return FTPDownloadFolder;
    }

    public void setFTPDownloadFolder(String FTPDownloadFolder) {
        this.FTPDownloadFolder = FTPDownloadFolder;
    }

    public int getOrderFile() {
        return OrderFile;
    }

    public void setOrderFile(int OrderFile) {
        this.OrderFile = OrderFile;
    }

    public int getConfirmationFile() {
        return ConfirmationFile;
    }

    public void setConfirmationFile(int ConfirmationFile) {
        this.ConfirmationFile = ConfirmationFile;
    }

    public boolean isShowRecord() {
        return ShowRecord;
    }

    public void setShowRecord(boolean ShowRecord) {
        this.ShowRecord = ShowRecord;
    }

    public int getUpdateInfoExt() {
        return UpdateInfoExt;
    }

    public void setUpdateInfoExt(int UpdateInfoExt) {
        this.UpdateInfoExt = UpdateInfoExt;
    }

    public String getFTPDownloadFilter() {
        return FTPDownloadFilter;
    }

    public void setFTPDownloadFilter(String FTPDownloadFilter) {
        this.FTPDownloadFilter = FTPDownloadFilter;
    }

    public String getSupplierGUID() {
        return SupplierGUID;
    }

    public void setSupplierGUID(String SupplierGUID) {
        this.SupplierGUID = SupplierGUID;
    }

    public String getOnlineService() {
        return OnlineService;
    }

    public void setOnlineService(String OnlineService) {
        this.OnlineService = OnlineService;
    }

    public String getOrganizationNumber() {
        return OrganizationNumber;
    }

    /**
     * Stored as given, with no format check on the organization number.
     */
    public void setOrganizationNumber(String OrganizationNumber) {
        this.OrganizationNumber = OrganizationNumber;
    }
}
