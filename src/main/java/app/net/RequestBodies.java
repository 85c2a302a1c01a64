package app.net;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * The parts a request body is built from (BodyRequest.bodyBuilder): raw bytes of a given type,
 * a text, or a key/value parameter. {@link #encode} joins them into the bytes sent.
 */
public final class RequestBodies {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String FORM_TYPE = "application/x-www-form-urlencoded";
    public static final String TEXT_TYPE = "text/plain; charset=utf-8";

    /** One part of a request body. */
    public static final class Part {
        public final String name;
        public final String text;
        public final byte[] bytes;
        public final String contentType;

        Part(String name, String text, byte[] bytes, String contentType) {
            this.name = name;
            this.text = text;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public boolean isParam() {
            return name != null;
        }

        public boolean isBytes() {
            return bytes != null;
        }
    }

    /** The bytes and their type that a list of parts gives. */
    public static final class Encoded {
        public final byte[] bytes;
        public final String contentType;

        public Encoded(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private RequestBodies() {
    }

    public static Part create(byte[] bytes, String contentType) {
        return new Part(null, null, bytes == null ? new byte[0] : bytes, contentType);
    }

    public static Part param(String key, String value) {
        return new Part(key, value == null ? "" : value, null, FORM_TYPE);
    }

    public static Part text(String text) {
        return new Part(null, text, null, TEXT_TYPE);
    }

    /** "k1=v1&k2=v2" of the parameter parts, URL-encoded; "" when there are none. */
    public static String query(List<Part> parts) {
        StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            if (!p.isParam()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(p.name)).append('=').append(urlEncode(p.text));
        }
        return sb.toString();
    }

    /**
     * Joins the parts: the last bytes part wins if there is one (a message body); else texts
     * are concatenated; else the parameters make a form. Null when there are no parts.
     */
    public static Encoded encode(List<Part> parts) {
        if (parts.isEmpty()) {
            return null;
        }
        Part lastBytes = null;
        boolean hasText = false;
        for (Part p : parts) {
            if (p.isBytes()) {
                lastBytes = p;
            } else if (!p.isParam()) {
                hasText = true;
            }
        }
        if (lastBytes != null) {
            return new Encoded(lastBytes.bytes, lastBytes.contentType);
        }
        if (hasText) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Part p : parts) {
                if (!p.isParam() && p.text != null) {
                    byte[] b = p.text.getBytes(UTF8);
                    out.write(b, 0, b.length);
                }
            }
            return new Encoded(out.toByteArray(), TEXT_TYPE);
        }
        return new Encoded(query(parts).getBytes(UTF8), FORM_TYPE);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
