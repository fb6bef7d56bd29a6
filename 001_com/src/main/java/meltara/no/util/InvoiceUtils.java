package meltara.no.util;

public class InvoiceUtils {

}
