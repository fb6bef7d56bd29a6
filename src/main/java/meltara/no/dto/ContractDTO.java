/*
 * Names the contract a document refers to by its id and document type, and adds an integer
 * contract type.
 */
package meltara.no.dto;

/**
 * The contract that a document refers to.
 */
public class ContractDTO extends BaseDTO {

    private String contractId;
    private String documentType;
    /**
     * A primitive int, so it reads 0 until setContractType is called.
     */
    private int contractType;

    public ContractDTO() {
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }
}
