/*
 * Writes converted parts into the publisher's configured local directory. The first part is named
 * by getFileName, which Ftp also reuses, and is written with a null encoding. Later parts use
 * their own suggested names and encodings. The publisher's overwrite flag is passed through to
 * FileUtil.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.io.File;
import java.util.UUID;

public class LocalFile implements TransporterInterface {

    /**
     * Picks the publisher filename if it is not blank, else the part's suggested name, else a
     * random UUID. A whitespace-only name counts as blank, but a non-blank name is returned
     * untrimmed.
     */
    public static String getFileName(JobWrapper job, ConvertedData cd) {
        String filename = null;
        if ( job.getJob().getPublisher().getFilename() != null
            &&
            job.getJob().getPublisher().getFilename().trim().length() > 0) {
            filename = job.getJob().getPublisher().getFilename();
        }
        if ( filename == null ) {
            filename = cd.getSuggestedFileName();
        }
        if ( filename == null ){
            filename = UUID.randomUUID().toString();
        }
        return filename;
    }

    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        // True only on the first iteration, so only the first part gets the resolved name.
        boolean initial = true;

        for ( ConvertedData cd : data) {
            if ( initial ) {
                String fileName = job.getJob().getPublisher().getPath() + File.separator + getFileName( job, cd);
                FileUtil.writeBlobToFile( fileName, null, cd.getBytes(), job.getJob().getPublisher().isOverwrite());
                initial = false;
            } else {
                FileUtil.writeBlobToFile( job.getJob().getPublisher().getPath() + File.separator + cd.getSuggestedFileName(), cd.getEncoding(), cd.getBytes(), job.getJob().getPublisher().isOverwrite());
            }
        }
        return true;
    }
}
