/*
 * Holds one VAT specification line. It carries the posting fields inherited from
 * kontoposterObject, plus the account's group, category and type, the input and output VAT figures
 * and their net. A row is first filled from a posting by the copying constructor.
 * VatSpecificationRowBuilder then sets the hierarchy names and the derived amounts through the
 * setters. Every amount starts at zero, so a side the builder never sets still takes part in
 * additions and subtractions without a null.
 */
package com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.kontoposterObject;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class VatSpecificationRow extends kontoposterObject {

    private int accountId;
    private String accountName;
    /**
     * Combined label built by the builder as id, " - " and name; for example, id 3000 with name
     * Sales gives "3000 - Sales".
     */
    private String accountIdAndName;

    /**
     * The type is two levels above the group in the kontosort hierarchy: it is the parent of the
     * category.
     */
    private int accountTypeId;
    private String accountTypeName;
    private String accountTypeIdAndName;

    /**
     * The category is the kontosort parent of the account's report group.
     */
    private int accountCategoryId;
    private String accountCategoryName;
    private String accountCategoryIdAndName;

    /**
     * The group is the report group read from the account's own konto record.
     */
    private int accountGroupId;
    private String accountGroupName;
    private String accountGroupIdAndName;

    private String vatPostName = null;
    /**
     * Holds the VAT post numbers joined into one string by the builder. It stays null until the
     * builder sets it.
     */
    private String vatPostId = null;

    /**
     * Input side: the basis and the VAT amount, with gross being basis plus VAT. The builder gives
     * the basis the same sign as the VAT amount.
     */
    private BigDecimal vatInBasisAmount = BigDecimal.ZERO;
    private BigDecimal vatInAmount = BigDecimal.ZERO;
    private BigDecimal grossInAmount = BigDecimal.ZERO;

    /**
     * Output side, laid out like the input side. For VAT code 41 the builder copies one side into
     * the other.
     */
    private BigDecimal vatOutBasisAmount = BigDecimal.ZERO;
    private BigDecimal vatOutAmount = BigDecimal.ZERO;
    private BigDecimal grossOutAmount = BigDecimal.ZERO;

    /**
     * Net figures: input minus output, for both the VAT amount and the basis.
     */
    private BigDecimal vatBasisAmount = BigDecimal.ZERO;
    private BigDecimal vatAmount = BigDecimal.ZERO;

    /**
     * Derived as (gross / basis − 1) × 100. It stays zero when the chosen side's basis is zero.
     */
    private BigDecimal calculatedVATPercent = BigDecimal.ZERO;

    public VatSpecificationRow() {
    }

    /**
     * Builds a row from a posting so that all of the posting's own fields come along with it.
     */
    public VatSpecificationRow(kontoposterObject kontoposter) {
        try {
            // Copies, by name, every property readable on the posting and writable on this row,
            // which fills the inherited posting fields.
            PropertyUtils.copyProperties(this, kontoposter);
            // The account id has a different property name from kontoid, so the copy cannot set it
            // and it is assigned by hand. Because this line runs after the copy inside the try,
            // accountId stays 0 when the copy throws.
            accountId = kontoposter.getKontoid();
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            // Reflection failures are logged at SEVERE and swallowed, so the caller still gets a
            // row, possibly only partly filled.
            Logger.getLogger(VatSpecificationRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountIdAndName() {
        return accountIdAndName;
    }

    public void setAccountIdAndName(String accountIdAndName) {
        this.accountIdAndName = accountIdAndName;
    }

    public int getAccountTypeId() {
        return accountTypeId;
    }

    public void setAccountTypeId(int accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public String getAccountTypeIdAndName() {
        return accountTypeIdAndName;
    }

    public void setAccountTypeIdAndName(String accountTypeIdAndName) {
        this.accountTypeIdAndName = accountTypeIdAndName;
    }

    public int getAccountCategoryId() {
        return accountCategoryId;
    }

    public void setAccountCategoryId(int accountCategoryId) {
        this.accountCategoryId = accountCategoryId;
    }

    public String getAccountCategoryName() {
        return accountCategoryName;
    }

    public void setAccountCategoryName(String accountCategoryName) {
        this.accountCategoryName = accountCategoryName;
    }

    public String getAccountCategoryIdAndName() {
        return accountCategoryIdAndName;
    }

    public void setAccountCategoryIdAndName(String accountCategoryIdAndName) {
        this.accountCategoryIdAndName = accountCategoryIdAndName;
    }

    public int getAccountGroupId() {
        return accountGroupId;
    }

    public void setAccountGroupId(int accountGroupId) {
        this.accountGroupId = accountGroupId;
    }

    public String getAccountGroupName() {
        return accountGroupName;
    }

    public void setAccountGroupName(String accountGroupName) {
        this.accountGroupName = accountGroupName;
    }

    public String getAccountGroupIdAndName() {
        return accountGroupIdAndName;
    }

    public void setAccountGroupIdAndName(String accountGroupIdAndName) {
        this.accountGroupIdAndName = accountGroupIdAndName;
    }

    public BigDecimal getVatInBasisAmount() {
        return vatInBasisAmount;
    }

    public void setVatInBasisAmount(BigDecimal vatInBasisAmount) {
        this.vatInBasisAmount = vatInBasisAmount;
    }

    public BigDecimal getVatInAmount() {
        return vatInAmount;
    }

    public void setVatInAmount(BigDecimal vatInAmount) {
        this.vatInAmount = vatInAmount;
    }

    public BigDecimal getGrossInAmount() {
        return grossInAmount;
    }

    public void setGrossInAmount(BigDecimal grossInAmount) {
        this.grossInAmount = grossInAmount;
    }

    public BigDecimal getVatOutBasisAmount() {
        return vatOutBasisAmount;
    }

    public void setVatOutBasisAmount(BigDecimal vatOutBasisAmount) {
        this.vatOutBasisAmount = vatOutBasisAmount;
    }

    public BigDecimal getVatOutAmount() {
        return vatOutAmount;
    }

    public void setVatOutAmount(BigDecimal vatOutAmount) {
        this.vatOutAmount = vatOutAmount;
    }

    public BigDecimal getGrossOutAmount() {
        return grossOutAmount;
    }

    public void setGrossOutAmount(BigDecimal grossOutAmount) {
        this.grossOutAmount = grossOutAmount;
    }

    public BigDecimal getCalculatedVATPercent() {
        return calculatedVATPercent;
    }

    public void setCalculatedVATPercent(BigDecimal calculatedVATPercent) {
        this.calculatedVATPercent = calculatedVATPercent;
    }

    /**
     * Renders the percentage for display: the decimal as FormatHelper formats it, followed by " %
     * " with a trailing space. For example, 25.0000 becomes the formatted number plus " % ".
     */
    public String getCalculatedVATPercentText() {
        return FormatHelper.formatDecimal(calculatedVATPercent) + " % ";
    }

    public void setCalculatedVATPercentText(String calculatedVATPercent) {
    }

    public String getVatPostId() {
        return vatPostId;
    }

    public void setVatPostId(String vatPostId) {
        this.vatPostId = vatPostId;
    }

    /**
     * Positive when input VAT exceeds output VAT; negative for a row that only has output VAT.
     */
    public BigDecimal getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(BigDecimal vatAmount) {
        this.vatAmount = vatAmount;
    }

    public BigDecimal getVatBasisAmount() {
        return vatBasisAmount;
    }

    public void setVatBasisAmount(BigDecimal vatBasisAmount) {
        this.vatBasisAmount = vatBasisAmount;
    }

    public String getVatPostName() {
        return vatPostName;
    }

    public void setVatPostName(String vatPostName) {
        this.vatPostName = vatPostName;
    }
}
