package belmeno.api;

public class PrintType {

}
