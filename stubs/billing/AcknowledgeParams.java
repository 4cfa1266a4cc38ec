// Stand-in for the Play Billing library's acknowledge parameters.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
