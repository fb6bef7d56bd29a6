package com.garrevex.olfi.modules.imports.ftp;

/**
 * The stored FTP settings: where to connect, which folder and file pattern to fetch, and the
 * supplier the fetched files are imported for.
 */
public class FtpObject {

	private String address;
	private String username;
	private String password;
	private String path;
	/**
	 * FtpPanel shows this text exactly as stored.
	 */
	private String filepattern;
	/**
	 * An int that is 0 until set, so 0 cannot be told apart from a supplier that was never chosen.
	 */
	private int leverandorid;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFilepattern() {
		return filepattern;
	}

	public void setFilepattern(String filepattern) {
		this.filepattern = filepattern;
	}

	public int getLeverandorid() {
		return leverandorid;
	}

	public void setLeverandorid(int leverandorid) {
		this.leverandorid = leverandorid;
	}
}
