// Stand-in (stubs/lib) for the unify pay SDK's result callback (the Chinaums unify pay plugin, shipped
// obfuscated as ce.Q and not served): told the result code and message of a payment.
package ce.Q;

public interface a {
    void a(String resultCode, String msg);
}
