/*
 * Holds one lonn_trans row in memory with its id, flags, period, amounts, user and dates. Every
 * column setter follows one order: keep the current value, assign the new one, then pass the
 * property name with the old and new value to firePropertyChange. getTable and getKey give the
 * base class this table and key column. dbkey is a separate String that only setDbkey changes.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table lonn_trans, keyed by lonn_trans_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class lonn_transObject extends GarrevexModel {

    /**
     * These are public, unlike the private constants in the other row classes, so other code can
     * name this table or key column as lonn_transObject.table without an instance.
     */
    public static final String table = "lonn_trans";
    public static final String key = "lonn_trans_id";

    /**
     * Null until setDbkey is called; it is independent of lonn_trans_id, and changing it fires no
     * event.
     */
    private String dbkey = null;

    private int lonn_trans_id;
    private boolean deleted;
    private boolean history;
    private String period_text;
    private String salary_id;
    private int maaned;
    /**
     * The three amounts start at BigDecimal.ZERO, so their getters return zero, not null, on a
     * fresh object; the setters still accept null and store it as given.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private int ansatte;
    private BigDecimal taxamount = BigDecimal.ZERO;
    private BigDecimal salaryamount = BigDecimal.ZERO;
    private String username;
    /**
     * Unlike the amounts, salary_date and the String columns start null, and the int and boolean
     * columns start at 0 and false.
     */
    private Date salary_date;
    private int salary_run_log_id;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getLonn_trans_id() {
        return lonn_trans_id;
    }

    public void setLonn_trans_id(int lonn_trans_id) {
        // The old value must be taken before the assignment, or the event would report the new
        // value as both old and new.
        int OldValue = this.lonn_trans_id;
        this.lonn_trans_id = lonn_trans_id;
        firePropertyChange("lonn_trans_id", OldValue, lonn_trans_id);
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        boolean OldValue = this.deleted;
        this.deleted = deleted;
        firePropertyChange("deleted", OldValue, deleted);
    }

    public boolean getHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        boolean OldValue = this.history;
        this.history = history;
        firePropertyChange("history", OldValue, history);
    }

    public String getPeriod_text() {
        return period_text;
    }

    public void setPeriod_text(String period_text) {
        String OldValue = this.period_text;
        this.period_text = period_text;
        firePropertyChange("period_text", OldValue, period_text);
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        String OldValue = this.salary_id;
        this.salary_id = salary_id;
        firePropertyChange("salary_id", OldValue, salary_id);
    }

    public int getMaaned() {
        return maaned;
    }

    public void setMaaned(int maaned) {
        int OldValue = this.maaned;
        this.maaned = maaned;
        firePropertyChange("maaned", OldValue, maaned);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        BigDecimal OldValue = this.amount;
        this.amount = amount;
        firePropertyChange("amount", OldValue, amount);
    }

    public int getAnsatte() {
        return ansatte;
    }

    public void setAnsatte(int ansatte) {
        int OldValue = this.ansatte;
        this.ansatte = ansatte;
        firePropertyChange("ansatte", OldValue, ansatte);
    }

    public BigDecimal getTaxamount() {
        return taxamount;
    }

    public void setTaxamount(BigDecimal taxamount) {
        BigDecimal OldValue = this.taxamount;
        this.taxamount = taxamount;
        firePropertyChange("taxamount", OldValue, taxamount);
    }

    public BigDecimal getSalaryamount() {
        return salaryamount;
    }

    public void setSalaryamount(BigDecimal salaryamount) {
        BigDecimal OldValue = this.salaryamount;
        this.salaryamount = salaryamount;
        firePropertyChange("salaryamount", OldValue, salaryamount);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String OldValue = this.username;
        this.username = username;
        firePropertyChange("username", OldValue, username);
    }

    /**
     * Returns the stored Date reference itself, so changing it through setTime or similar alters
     * this row without any event.
     */
    public Date getSalary_date() {
        return salary_date;
    }

    public void setSalary_date(Date salary_date) {
        Date OldValue = this.salary_date;
        this.salary_date = salary_date;
        // The name passed here is a literal, not derived from the field, so renaming the field or
        // column means editing this string too.
        firePropertyChange("salary_date", OldValue, salary_date);
    }

    public int getSalary_run_log_id() {
        return salary_run_log_id;
    }

    public void setSalary_run_log_id(int salary_run_log_id) {
        int OldValue = this.salary_run_log_id;
        this.salary_run_log_id = salary_run_log_id;
        firePropertyChange("salary_run_log_id", OldValue, salary_run_log_id);
    }
}
