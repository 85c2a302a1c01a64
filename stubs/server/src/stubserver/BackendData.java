// Backend stand-in (stubs/server): the data file and the state the stand-in builds while it runs.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the stand-in knows: parents and students from its data file (see data/backend.properties
 * for the keys), and what it learns while running: parents registered, sessions (tokens) given out,
 * SMS codes and image captchas sent, phones that passed a code check.
 */
final class BackendData {

    /** A parent account. */
    static final class Parent {
        final String phone;
        final String userId;
        final String nick;
        final List<String> students;
        final int optionStatus;

        Parent(String phone, String userId, String nick, List<String> students, int optionStatus) {
            this.phone = phone;
            this.userId = userId;
            this.nick = nick;
            this.students = students;
            this.optionStatus = optionStatus;
        }
    }

    /** A student account. */
    static final class Student {
        final String id;
        final String name;
        final String nick;
        final String phone;
        final String headImage;
        volatile int cityId;
        volatile int gradeId;
        volatile String gradeName;
        /** Changes each time the student's base info is set. */
        volatile long infoVersion;
        final int status;
        final int type;
        final boolean active;

        Student(String id, Properties p) {
            String k = "student." + id + ".";
            this.id = id;
            this.name = p.getProperty(k + "name", id);
            this.nick = p.getProperty(k + "nick", name);
            this.phone = p.getProperty(k + "phone", "");
            this.headImage = p.getProperty(k + "headImage", "");
            this.cityId = Integer.parseInt(p.getProperty(k + "cityId", "0"));
            this.gradeId = Integer.parseInt(p.getProperty(k + "gradeId", "0"));
            this.gradeName = p.getProperty(k + "gradeName", "");
            this.status = Integer.parseInt(p.getProperty(k + "status", "1"));
            this.type = Integer.parseInt(p.getProperty(k + "type", "1"));
            this.active = Boolean.parseBoolean(p.getProperty(k + "active", "true"));
            this.infoVersion = Long.parseLong(p.getProperty(k + "infoVersion", "1"));
        }
    }

    /** An SMS code sent to a phone. */
    static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final Properties props;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Parent> parents = new ConcurrentHashMap<>();
    private final Map<String, Student> students = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> captchaPhones = new ConcurrentHashMap<>();
    /** phone -> its latest captcha token */
    private final Map<String, String> latestCaptchas = new ConcurrentHashMap<>();
    private final Map<String, Boolean> verifiedPhones = new ConcurrentHashMap<>();
    private int nextUserId;

    BackendData(Properties props) {
        this.props = props;
        for (String name : props.stringPropertyNames()) {
            if (name.startsWith("student.") && name.endsWith(".name")) {
                String id = name.substring("student.".length(), name.length() - ".name".length());
                students.put(id, new Student(id, props));
            }
        }
        for (String name : props.stringPropertyNames()) {
            if (name.startsWith("parent.") && name.endsWith(".userId")) {
                String phone = name.substring("parent.".length(), name.length() - ".userId".length());
                parents.put(phone, parentFromFile(phone));
            }
            if (name.startsWith("session.")) {
                sessions.put(name.substring("session.".length()), props.getProperty(name).trim());
            }
        }
        nextUserId = intValue("register.firstUserId", 5000);
    }

    static BackendData load(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return load(in);
        }
    }

    static BackendData load(InputStream in) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return new BackendData(p);
    }

    private Parent parentFromFile(String phone) {
        String k = "parent." + phone + ".";
        return new Parent(phone, props.getProperty(k + "userId"), props.getProperty(k + "nick", phone),
                list(props.getProperty(k + "students", "")),
                Integer.parseInt(props.getProperty(k + "optionStatus", props.getProperty("options.optionStatus", "0"))));
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    String value(String key, String def) {
        return props.getProperty(key, def).trim();
    }

    /** Changes a value at run time (e.g. a lesson moved to a new time). */
    synchronized void setValue(String key, String value) {
        props.setProperty(key, value);
    }

    int intValue(String key, int def) {
        return Integer.parseInt(value(key, String.valueOf(def)));
    }

    List<String> listValue(String key) {
        return list(value(key, ""));
    }

    // ---- accounts --------------------------------------------------------------

    Parent parentByPhone(String phone) {
        return phone == null ? null : parents.get(phone);
    }

    Student student(String id) {
        return students.get(id);
    }

    List<Student> studentsOf(Parent parent) {
        List<Student> out = new ArrayList<>();
        for (String id : parent.students) {
            Student s = students.get(id);
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    /** Students whose own account uses {@code phone}. */
    List<Student> studentsWithPhone(String phone) {
        List<Student> out = new ArrayList<>();
        for (Student s : students.values()) {
            if (s.phone.equals(phone)) {
                out.add(s);
            }
        }
        Collections.sort(out, (a, b) -> a.id.compareTo(b.id));
        return out;
    }

    synchronized Parent register(String phone, String nick) {
        Parent existing = parents.get(phone);
        if (existing != null) {
            return existing;
        }
        // Children a school already linked to this phone are bound when its parent registers.
        Parent p = new Parent(phone, "p" + (nextUserId++), nick == null || nick.isEmpty() ? phone : nick,
                new ArrayList<>(listValue("register.bind." + phone)), intValue("options.optionStatus", 0));
        parents.put(phone, p);
        return p;
    }

    // ---- sessions --------------------------------------------------------------

    String newSession(Parent parent) {
        String token = "tk-" + parent.userId + "-" + Long.toHexString(random.nextLong());
        sessions.put(token, parent.phone);
        return token;
    }

    /** The parent a token belongs to, or null for a missing/unknown token. */
    Parent parentOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String phone = sessions.get(token);
        return phone == null ? null : parents.get(phone);
    }

    // ---- codes -----------------------------------------------------------------

    String newSmsCode(String phone) {
        int length = intValue("sms.codeLength", 6);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        long ttl = intValue("sms.validSeconds", 300) * 1000L;
        smsCodes.put(phone, new SmsCode(sb.toString(), System.currentTimeMillis() + ttl));
        return sb.toString();
    }

    SmsCode smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void consumeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    void markVerified(String phone) {
        verifiedPhones.put(phone, Boolean.TRUE);
    }

    boolean isVerified(String phone) {
        return verifiedPhones.containsKey(phone);
    }

    boolean needsImageCaptcha(String phone) {
        return listValue("captcha.imagePhones").contains(phone);
    }

    String newCaptcha(String phone) {
        String token = "cap-" + Long.toHexString(random.nextLong());
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append(letters.charAt(random.nextInt(letters.length())));
        }
        captchas.put(token, answer.toString());
        captchaPhones.put(token, phone);
        latestCaptchas.put(phone, token);
        return token;
    }

    /** The answer of the phone's latest image captcha (what its picture shows), or null. */
    String captchaAnswerOfPhone(String phone) {
        String token = phone == null ? null : latestCaptchas.get(phone);
        return captchaAnswer(token);
    }

    String captchaAnswer(String token) {
        return token == null ? null : captchas.get(token);
    }

    /** True when token is a captcha given for {@code phone} and {@code answer} solves it (one use). */
    boolean solveCaptcha(String token, String phone, String answer) {
        String expected = captchaAnswer(token);
        boolean ok = expected != null && phone.equals(captchaPhones.get(token)) && expected.equalsIgnoreCase(answer);
        if (ok) {
            captchas.remove(token);
            captchaPhones.remove(token);
        }
        return ok;
    }

    /** "138****0001": the phone with its middle four digits hidden. */
    static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
