/*
 * Declares no members of its own beyond what it inherits from BaseDTO.
 */
package com.garrevex.web.client.config;

public class SalaryReportingCodeAMessageDTO extends BaseDTO {

}
