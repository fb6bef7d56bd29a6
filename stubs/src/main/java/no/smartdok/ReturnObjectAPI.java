/*
 * Stand-in for no.smartdok.ReturnObjectAPI, a data type of the generated SmartDok SOAP client,
 * which no registry serves. The outcome of a create, update or mark call: whether it worked, the
 * id made and a message.
 */
package no.smartdok;

public class ReturnObjectAPI {
    private boolean result;
    private String id;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
