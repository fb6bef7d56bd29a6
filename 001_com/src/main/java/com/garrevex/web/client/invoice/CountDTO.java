package com.garrevex.web.client.invoice;

public class CountDTO extends BaseDTO {
    private Object count;
    private Integer id;

    public Object getCount() {
        return count;
    }

    public Integer getId() {
        return id;
    }

}
