// Stand-in for the Play Billing library's BillingResult: a response code and its debug message.
package billing;

public class BillingResponse {
    public int code;
    public String message = "";

    public BillingResponse() {
    }

    BillingResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
