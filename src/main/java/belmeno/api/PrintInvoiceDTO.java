package belmeno.api;

/**
 * One document for the print service: the file, the licence and company it is sent for, and how
 * it is printed and posted.
 */
public class PrintInvoiceDTO {

	private byte[] fileData;
	private String licenseId;
	private String orgNo;
	private PrintType printType;
	private FormCode formCode;
	private PostType postType;
	private String userId;
	/**
	 * Stays false unless set to true.
	 */
	private boolean reminder;

	public void setFileData(byte[] fileData) {
		// Keeps the caller's array itself, not a copy, so later changes to it show up here.
		this.fileData = fileData;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public void setPrintType(PrintType printType) {
		this.printType = printType;
	}

	public void setFormCode(FormCode formCode) {
		this.formCode = formCode;
	}

	public void setPostType(PostType postType) {
		this.postType = postType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setReminder(boolean reminder) {
		this.reminder = reminder;
	}
}
