package meltara.no.util;

public class UblOrderUtils {

}
