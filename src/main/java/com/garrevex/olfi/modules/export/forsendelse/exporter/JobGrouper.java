/*
 * Collects JobWrapper entries under one formatType. equals(String) compares a type against it and
 * throws NullPointerException when the argument is null.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import java.util.ArrayList;

public class JobGrouper {

    public String formatType = null;
    public ArrayList<JobWrapper> jobs = new ArrayList<JobWrapper>();

    public boolean add(JobWrapper jobWrapper) {
       return jobs.add(jobWrapper);
    }

    public boolean equals(String type) {
      return type.equals(formatType);
    }
}
