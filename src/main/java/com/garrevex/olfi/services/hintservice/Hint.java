/*
 * Plain data holder for one hint: its id, date, title, module, tags and ordered pages.
 * HintService.getHint fills it from a resource bundle, and HintShower compares its date with the
 * show-since date and passes the loaded hints to a dialog.
 */
package com.garrevex.olfi.services.hintservice;

import java.util.Date;
import java.util.List;

public class Hint {

    private String hintId;
    /**
     * Compared with HintService.getShowHintsSinceDate; HintShower.showHintIfAny skips a hint dated
     * before that day.
     */
    private Date hintDate;
    private String hintTitle;
    private String hintModule;
    private String tags;
    /**
     * Stays null after the no-argument constructor until setHintPages runs; getHint sets it only
     * when at least one page was found.
     */
    private List<HintPage> hintPages;

    public Hint() {
    }

    public Hint(Date hintDate, List<HintPage> hintPages) {
        this.hintDate = hintDate;
        this.hintPages = hintPages;
    }

    public String getHintId() {
        return hintId;
    }

    public void setHintId(String hintId) {
        this.hintId = hintId;
    }

    public Date getHintDate() {
        return hintDate;
    }

    public void setHintDate(Date hintDate) {
        this.hintDate = hintDate;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public List<HintPage> getHintPages() {
        return hintPages;
    }

    public void setHintPages(List<HintPage> hintPages) {
        this.hintPages = hintPages;
    }

    public String getHintModule() {
        return hintModule;
    }

    public void setHintModule(String hintModule) {
        this.hintModule = hintModule;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
