/*
 * Read-only pair of a count and an id, both boxed so either may be null.
 */
package com.garrevex.web.client.invoice;

public class CountDTO extends BaseDTO {
    private Integer count;
    private Integer id;

    public Integer getCount() {
        return count;
    }

    public Integer getId() {
        return id;
    }

}
