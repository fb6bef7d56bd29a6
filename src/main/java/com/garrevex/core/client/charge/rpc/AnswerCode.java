/*
 * Lists the outcomes a charge server answer can report.
 */
package com.garrevex.core.client.charge.rpc;

public enum AnswerCode {

    SUCCESS,
    ONWAIT,
    FAIL,
    COMMUNICATIONFAIL,
    CORRUPTDATA,
    NOACCESS,
    UNKNOWNDELIVERYMETHOD,
    UNKNOWNERROR

}
