/*
 * Serializable reply that adds three payloads to the base message's text and success flag:
 * approval users and voucher data, each in a map keyed by string, and a list of string keys for
 * vouchers reported as missing.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.reply;

import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUsers;
import com.garrevex.olfi.modules.voucherdata.VoucherData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalStatusReply extends ServerMessage implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * Each collection starts empty rather than null, so it can be read without a null check until
	 * a setter stores another reference in its place.
	 */
	private Map<String, ApprovalUsers> users = new HashMap<String, ApprovalUsers>();
	private Map<String, VoucherData> voucherData = new HashMap<String, VoucherData>();
	private List<String> missingVouchers = new ArrayList<String>();

	public Map<String, ApprovalUsers> getUsers() {
		return users;
	}

	public void setUsers(Map<String, ApprovalUsers> users) {
		this.users = users;
	}

	public List<String> getMissingVouchers() {
		return missingVouchers;
	}

	public void setMissingVouchers(List<String> missingVouchers) {
		this.missingVouchers = missingVouchers;
	}

	public Map<String, VoucherData> getVoucherData() {
		return voucherData;
	}

	public void setVoucherData(Map<String, VoucherData> voucherData) {
		this.voucherData = voucherData;
	}

}
