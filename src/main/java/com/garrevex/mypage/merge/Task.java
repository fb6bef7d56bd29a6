/*
 * Holds a named, described job belonging to a CloudMerge instance, together with a Swing progress
 * bar that shows its completion. The constructor creates the bar with range 0 to 100, starts it at
 * 0 and has it paint its own percentage text.
 */
package com.garrevex.mypage.merge;

import com.garrevex.mypage.CloudMerge;

import javax.swing.JProgressBar;

public class Task {

    private JProgressBar progressBar;

    CloudMerge cm;

    private String jobName;
    private String description;

    public Task(CloudMerge cm, String jobName, String description) {
        this.cm = cm;
        this.jobName = jobName;
        this.description = description;
        // With this range the painted text equals the value, so setValue(45) shows 45%.
        progressBar = new JProgressBar(0, 100);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
    }

    public void execute() {
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Replaces the bar built in the constructor, so callers must configure any new bar themselves.
     */
    public void setProgressBar(JProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
