package ce.aliresult;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: a map whose "resultStatus" is the status code (9000 paid,
 * 6001 cancelled by the user, 4000 failed, ...). {@link #parse()} reads it into
 * {@link #resultStatusCode}; a missing or unreadable status gives -1.
 */
public final class AliPayResult {

    private final Map<String, String> raw;
    public int resultStatusCode = -1;
    public String memo = "";

    public AliPayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    public void parse() {
        if (raw == null) {
            return;
        }
        try {
            resultStatusCode = Integer.parseInt(String.valueOf(raw.get("resultStatus")).trim());
        } catch (NumberFormatException e) {
            resultStatusCode = -1;
        }
        String m = raw.get("memo");
        memo = m != null ? m : "";
    }
}
