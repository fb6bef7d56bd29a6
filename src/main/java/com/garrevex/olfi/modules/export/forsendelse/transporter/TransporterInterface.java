/*
 * Contract for delivery channels: publish sends a job's converted parts and signals failure by
 * throwing.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public interface TransporterInterface {
    public boolean publish( JobWrapper job, ConvertedData ...data) throws Exception;
}
