package com.garrevex.olfi.modules.voucherdata.ui;

/**
 *Provides methods for storing data voucherdatamodule.
 */
public interface VoucherDataPersistence {
    
    /**
     *Stores the voucher data.
     */
    public void saveVoucherData();
}
