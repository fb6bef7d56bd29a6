/*
 * Reads bank accounts from the remote config service and creates a remote account from a local
 * bankkonto record. Each call opens its own connection. After creation, the remote id and sync
 * version 0 are recorded on the local record.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.web.client.config.Address;
import com.garrevex.web.client.config.BankAccountDTO;

import java.util.List;

import javax.xml.soap.SOAPException;

public class SyncBankKonto {

    public static List<BankAccountDTO> getAllBankAccounts() throws SOAPException, Exception {
        ConfigClient conf = new ConfigClient(SyncConUtils.getConnection());
        return conf.getAllBankAccounts();
    }

    public static BankAccountDTO getBankAccount(long accountId) throws SOAPException, Exception {
        ConfigClient conf = new ConfigClient(SyncConUtils.getConnection());
        return conf.getBankAccount(accountId);

    }

    /**
     * Maps the local record into a BankAccountDTO, creates it remotely, and returns the new remote
     * id.
     */
    public static long createBankkonto(bankkontoObject bankkonto) throws SOAPException, Exception {
        BankAccountDTO bankAccount = new BankAccountDTO();
        
        System.out.println("Skal opprette bankkonto " + bankkonto.getBankkontonr());

        bankAccount.setBankAccountName(bankkonto.getNavn());
        bankAccount.setBankAccountNumber(bankkonto.getBankkontonr());
        bankAccount.setBankName(bankkonto.getBanknavn());
        bankAccount.setBic(bankkonto.getSwift());
        bankAccount.setIBanNo(bankkonto.getIban());

        String currencyCode = bankkonto.getValutaid();

        // A null or empty currency id falls back to NOK. Both the currency id lookup and the
        // currency code use the resolved value.
        if (bankkonto.getValutaid() != null && bankkonto.getValutaid().length() != 0) {
            currencyCode = bankkonto.getValutaid();
        } else {
            currencyCode = "NOK";
        }

        bankAccount.setCurrencyId(SyncUtils.getCurrencyId(currencyCode));
        bankAccount.setCurrencyCode(currencyCode);

        Address address = new Address();

        // Blank address lines are sent as empty strings, not null. City and country are passed
        // through unchanged and may be null.
        if (bankkonto.getAdresse1() != null && bankkonto.getAdresse1().length() != 0) {
            address.setAddress1(bankkonto.getAdresse1());
        } else {
            address.setAddress1("");
        }

        if (bankkonto.getAdresse2() != null && bankkonto.getAdresse2().length() != 0) {
            address.setAddress2(bankkonto.getAdresse2());
        } else {
            address.setAddress2("");
        }

        if (bankkonto.getAdresse3() != null && bankkonto.getAdresse3().length() != 0) {
            address.setAddress3(bankkonto.getAdresse3());
        } else {
            address.setAddress3("");
        }

        // The bank name is reused as the address name.
        address.setAddressName(bankkonto.getBanknavn());
        address.setCity(bankkonto.getPoststed());
        address.setCountry(bankkonto.getLandid());
        bankAccount.setBankAddress(address);

        // Every account created here is sent as active and default.
        bankAccount.setIsActive(true);
        bankAccount.setIsDefault(true);

        ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
        long createBankAccount = configClient.createBankAccount(bankAccount);
        
        // Links the local record to the remote id and resets its version to 0. If creation throws,
        // the local record is not touched.
        SyncUtils.setSyncKeyPair(bankkonto, createBankAccount);
        SyncUtils.setSyncVersion(bankkonto, 0);
        
        return createBankAccount;
    }
}
