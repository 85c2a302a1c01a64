package app.net.auth;

import android.util.Base64;

import java.nio.charset.Charset;

/** HTTP Basic authorization values ("Basic base64(key:secret)") for services that sign requests so. */
public final class AuthHeader {

    private AuthHeader() {
    }

    public static String build(String key, String secret) {
        String plain = (key == null ? "" : key) + ":" + (secret == null ? "" : secret);
        return "Basic " + Base64.encodeToString(plain.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
