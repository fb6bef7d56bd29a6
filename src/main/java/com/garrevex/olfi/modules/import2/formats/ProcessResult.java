/*
 * One processing outcome: its result type, content, element count and message.
 */
package com.garrevex.olfi.modules.import2.formats;

public interface ProcessResult {

    public ProcessResultType getResult();
    public Object getContent();
    public int getElementCount();
    public String getResultMessage();
}
