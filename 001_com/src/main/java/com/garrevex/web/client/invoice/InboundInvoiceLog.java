package com.garrevex.web.client.invoice;

public class InboundInvoiceLog extends BaseModel {
    private Long departmentId;
    private Long projectId;

    public Long getDepartmentId() {
        return departmentId;
    }

    public Long getProjectId() {
        return projectId;
    }

}
