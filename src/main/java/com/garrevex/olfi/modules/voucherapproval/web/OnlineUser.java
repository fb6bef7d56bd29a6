/*
 * Marks voucher users held by the online address book and adds nothing to VoucherUser.
 */
package com.garrevex.olfi.modules.voucherapproval.web;

import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;

public class OnlineUser extends VoucherUser {
}
