/*
 * Gives access to the VoucherDataView that an implementing component holds.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

public interface VoucherDataViewHolder {

  VoucherDataView getVoucherDataView();
}
