// Stand-in (stubs/lib) for the unify pay SDK's payment request (obfuscated as ce.Q.c in the app):
// a = the signed pay data from the server, b = the channel ("01" WeChat, "02" Alipay).
package ce.Q;

public class c {
    public String a;
    public String b;
}
