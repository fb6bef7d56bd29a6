package meltara.no.util;

public class UblInvoiceUtils {

}
