package belmeno.api;

public class SmsDTO {

}
