/*
 * Transporter whose publish logs the job name to standard error and returns true without reading
 * or sending any ConvertedData.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class ApiForsendelse implements TransporterInterface {
		

	@Override
	public boolean publish(JobWrapper publish, ConvertedData... cd) throws Exception {
		System.err.println("Kjører ApiForsendelse : "+publish.getJob().getName());
		
		return true;
	}

}
