package com.garrevex.core.util.wrappers;

import com.garrevex.core.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the outcome of a file copy: lists of source and destination files copied so far, and an
 * optional IOException. An operation counts as successful exactly when no exception is set.
 * toString reports the list sizes and, on failure, the exception text. The constructor stores the
 * given lists directly, and the getters return those same objects, so adding through them changes
 * the result.
 */
public class FileCopyResult {
    
    private final List<File> sourceFilesCopied;
    private final List<File> destinationFilesCopied;
    private IOException exception;

    public FileCopyResult(List<File> sourceFilesCopied, List<File> destinationFilesCopied) {
        this.exception = null;
        this.sourceFilesCopied = sourceFilesCopied;
        this.destinationFilesCopied = destinationFilesCopied;
    }

    /**
     * Starts with empty lists and no exception, that is, a successful result.
     */
    public FileCopyResult() {
        this(new ArrayList<File>(), new ArrayList<File>());
    }

    public List<File> getDestinationFilesCopied() {
        return destinationFilesCopied;
    }

    public List<File> getSourceFilesCopied() {
        return sourceFilesCopied;
    }

    public IOException getException() {
        return exception;
    }

    public void setException(IOException exception) {
        this.exception = exception;
    }

    /**
     * Success depends only on the exception being null, not on how many files were copied.
     */
    public boolean isOperationSuccessfull() {
        return this.exception == null;
    }

    @Override
    public String toString() {
        // The counts reflect the lists as they stand when this is called, for example the files
        // copied before the failure.
        if (this.isOperationSuccessfull()) {
            return "Copied a total of " + this.sourceFilesCopied.size() + " sourcefiles into " + this.destinationFilesCopied.size() + " destinationFiles";
        } else {
            return "Copy operation failed after copying a total of " + this.sourceFilesCopied.size() + " sourcefiles into " + this.destinationFilesCopied.size() + " destinationFiles due to the following excpetion\n\n"
                    + this.exception.toString() + "\n" + StringUtils.throwableToString(this.exception);
        }
    }
    
    
    
}
