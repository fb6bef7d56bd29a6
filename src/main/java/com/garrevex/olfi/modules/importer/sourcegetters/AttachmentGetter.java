/*
 * Fetches one attachment through the import job's configured source getter, calling read, complete
 * and end in that order, so a successful fetch also finishes the source item and closes the
 * connection.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

public class AttachmentGetter {
	public static byte[] getAttachmentFile(ImportJob importJob, ImportStorage importStorage, String importid) throws NotFoundException {
		try {
			SourceGetter getter = ImportJobUtil.getSourceGetter(importJob.getSourceGetter());
			byte[] result = getter.getImportSource(importJob, importStorage, importid);
			getter.completeImport(importJob, importStorage, importid);
			getter.endImport();
			return result;
		}
		catch(Exception e) {
			// Any exception from those three steps, even one raised after the bytes were read, is
			// reported as not found.
			throw new NotFoundException("Kunne ikke hente vedlegg: " + importid);
		}
	}
}
