/*
 * Carries one search page plus its total hit count, which MainSearchPanel uses for paging. result
 * starts as an empty Result, so getResult returns non-null until setResult(null) is called.
 */
package com.garrevex.olfi.modules.eniro;

public class ResultHeader {

    private Result result = new Result();
    private int hits = 0;
    private int count = 0;
    private String message;

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHits() {
        return hits;
    }

    public int getCount() {
        return count;
    }

    public Result getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
