/*
 * Contract for import formats: an implementation turns one source's raw bytes, using its job and
 * storage settings, into result wrappers, or throws ProcessingException.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

public interface SourceProcessor {
	ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException;
}
