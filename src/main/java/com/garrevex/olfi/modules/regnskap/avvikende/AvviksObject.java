package com.garrevex.olfi.modules.regnskap.avvikende;

/**
 * One posting period, year and month, with the period it moves to in the deviating accounting
 * year; newForing is the new year * 100 + new month.
 */
public class AvviksObject {

    private int year;
    private int month;
    private int newYear;
    private int newMonth;
    private int newForing;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getNewYear() {
        return newYear;
    }

    public void setNewYear(int newYear) {
        this.newYear = newYear;
    }

    public int getNewMonth() {
        return newMonth;
    }

    public void setNewMonth(int newMonth) {
        this.newMonth = newMonth;
    }

    public int getNewForing() {
        return newForing;
    }

    public void setNewForing(int newForing) {
        this.newForing = newForing;
    }
}
