/*
 * Holds one page of a hint: its position, title, image link, message text and help link, as
 * HintService.getHint builds it from keys of the form pageN.key.
 */
package com.garrevex.olfi.services.hintservice;

public class HintPage {

    /**
     * One-based, because getHint counts pages from 1 and stops at the first number that has no
     * title key.
     */
    private int pageIndex;
    private String hintTitle;
    /**
     * This field, the message and the help link may be null when the bundle lacks that page key,
     * since getHint passes missing values through unchanged.
     */
    private String hintImage640x480Url;
    private String hintMessage;
    private String helpURL;

    public HintPage(int pageIndex, String hintTitle, String hintImage640x480Url, String hintMessage, String helpURL) {
        this.pageIndex = pageIndex;
        this.hintTitle = hintTitle;
        this.hintImage640x480Url = hintImage640x480Url;
        this.hintMessage = hintMessage;
        this.helpURL = helpURL;
    }

    public HintPage() {
    }

    public String getHelpURL() {
        return helpURL;
    }

    public void setHelpURL(String helpURL) {
        this.helpURL = helpURL;
    }

    public String getHintImage640x480Url() {
        return hintImage640x480Url;
    }

    public void setHintImage640x480Url(String hintImage640x480Url) {
        this.hintImage640x480Url = hintImage640x480Url;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
