package belmeno.api;

public class PrintInvoiceDTO {

}
