/*
 * Contract for an amount transformation whose parameters are kept as settings text, edited through
 * an ArithmeticOperationEditor and rendered readably.
 */
package com.garrevex.olfi.tool.arithmethic;

import java.math.BigDecimal;

public interface ArithmeticOperation {


    public BigDecimal transform(BigDecimal amount, String settings);

    public ArithmeticOperationEditor getEditor(String settings);

    public String getSettings(ArithmeticOperationEditor editor);

    public String getName();
    
    public String toHumanReadable(String settings);
}
