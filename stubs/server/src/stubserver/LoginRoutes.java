// Backend stand-in (stubs/server): the calls of the app's login screens.
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.List;

/**
 * Login: image captcha, SMS code (sent to the stand-in's inbox, /stub/sms), login by code or by a
 * kept token, register, and the same-phone student check. The parent-student relation (bind
 * state) is in {@link StartRoutes}.
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "app.api.ApiPath", "IMAGE_CAPTCHA", false, "app.captcha.ImageCaptchaResponse",
                call -> StubServer.Answer.proto(imageCaptcha(data, call)));
        StartRoutes.add(server, "app.api.ApiPath", "CAPTCHA", false, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(sendCode(data, call)));
        StartRoutes.add(server, "app.login.LoginManager", "LOGIN_BY_CODE", false, "app.login.proto.LoginResponse",
                call -> StubServer.Answer.proto(loginByCode(data, call)));
        StartRoutes.add(server, "app.login.LoginManager", "LOGIN_BY_TOKEN", false, "app.login.proto.LoginResponse",
                call -> StubServer.Answer.proto(loginByToken(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "REGISTER", false, "app.account.RegisterResponse",
                call -> StubServer.Answer.proto(register(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "SAME_PHONE_STUDENT_REGISTER_CHECK", true,
                "app.net.response.StudentCheckResponse", call -> StubServer.Answer.proto(samePhone(data, call)));
    }

    /** The request's phone; without one, the signed-in parent's (a code to confirm a change of theirs). */
    static String phoneOf(MessageNano req, StubServer.Call call) {
        String phone = Nano.str(req, "phone");
        return phone.isEmpty() && call.parent != null ? call.parent.phone : phone;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static MessageNano imageCaptcha(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.captcha.ImageCaptchaRequest");
        String phone = phoneOf(req, call);
        if (!validPhone(phone)) {
            return Nano.answer("app.captcha.ImageCaptchaResponse", StubServer.BAD_PHONE, "invalid phone number");
        }
        MessageNano rsp = Nano.ok("app.captcha.ImageCaptchaResponse");
        if (data.needsImageCaptcha(phone)) {
            String token = data.newCaptcha(phone);
            Nano.set(rsp, "token", token);
            Nano.set(rsp, "imageUrl", call.base + "/stub/captcha/" + token + ".png");
        }
        return rsp;
    }

    /** Sends a new SMS code to the phone's inbox, after the image captcha when the phone needs one. */
    static MessageNano sendCode(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.captcha.VerifyCodeRequest");
        String phone = phoneOf(req, call);
        if (!validPhone(phone)) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_PHONE, "invalid phone number");
        }
        if (data.needsImageCaptcha(phone)
                && !data.solveCaptcha(Nano.str(req, "token"), phone, Nano.str(req, "imageCode"))) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.CAPTCHA_WRONG, "wrong image code");
        }
        data.newSmsCode(phone);
        return Nano.ok("app.proto.AccountRemoveResponse");
    }

    static MessageNano loginByCode(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.login.proto.VerifyLoginRequest");
        String phone = Nano.str(req, "phone");
        String code = Nano.str(req, "verifyCode");
        if (!validPhone(phone)) {
            return Nano.answer("app.login.proto.LoginResponse", StubServer.BAD_PHONE, "invalid phone number");
        }
        BackendData.SmsCode sent = data.smsCode(phone);
        if (sent == null || sent.expiresAt < System.currentTimeMillis()) {
            return Nano.answer("app.login.proto.LoginResponse", StubServer.CODE_EXPIRED, "get a new code");
        }
        if (!sent.code.equals(code)) {
            return Nano.answer("app.login.proto.LoginResponse", StubServer.CODE_WRONG, "wrong verification code");
        }
        data.consumeSmsCode(phone);
        data.markVerified(phone);
        BackendData.Parent parent = data.parentByPhone(phone);
        if (parent == null) {
            MessageNano rsp = Nano.answer("app.login.proto.LoginResponse", StubServer.NOT_REGISTERED,
                    "phone not registered");
            return Nano.set(rsp, "phone", phone);
        }
        return session(data, parent, data.newSession(parent));
    }

    static MessageNano loginByToken(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.login.proto.VerifyLoginRequest");
        String token = Nano.str(req, "token");
        BackendData.Parent parent = data.parentOfToken(token);
        if (parent == null || !parent.userId.equals(Nano.str(req, "userId"))) {
            return Nano.answer("app.login.proto.LoginResponse", StubServer.NOT_LOGGED_IN, "session expired");
        }
        return session(data, parent, token);
    }

    static MessageNano session(BackendData data, BackendData.Parent parent, String token) {
        MessageNano rsp = Nano.ok("app.login.proto.LoginResponse");
        Nano.set(rsp, "userId", parent.userId);
        Nano.set(rsp, "token", token);
        Nano.set(rsp, "sessionId", "sid-" + token.hashCode());
        Nano.set(rsp, "refreshToken", "rt-" + token);
        Nano.set(rsp, "userType", 2);
        Nano.set(rsp, "nickname", parent.nick);
        Nano.set(rsp, "phone", parent.phone);
        return rsp;
    }

    /** Creates the parent of a phone that passed the SMS-code check, and signs it in. */
    static MessageNano register(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.account.RegisterRequest");
        String phone = Nano.str(req, "phone");
        if (!validPhone(phone)) {
            return Nano.answer("app.account.RegisterResponse", StubServer.BAD_PHONE, "invalid phone number");
        }
        if (data.parentByPhone(phone) == null && !data.isVerified(phone)) {
            return Nano.answer("app.account.RegisterResponse", StubServer.PHONE_NOT_VERIFIED,
                    "verify the phone first");
        }
        BackendData.Parent parent = data.register(phone, Nano.str(req, "nick"));
        String token = data.newSession(parent);
        MessageNano rsp = Nano.ok("app.account.RegisterResponse");
        Nano.set(rsp, "userId", parent.userId);
        Nano.set(rsp, "token", token);
        Nano.set(rsp, "sessionId", "sid-" + token.hashCode());
        Nano.set(rsp, "refreshToken", "rt-" + token);
        Nano.set(rsp, "userType", 2);
        return rsp;
    }

    /** Whether a student account uses the signed-in parent's phone. */
    static MessageNano samePhone(BackendData data, StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.net.response.StudentCheckResponse");
        List<BackendData.Student> same = data.studentsWithPhone(call.parent.phone);
        Nano.set(rsp, "registred", !same.isEmpty());
        Nano.set(rsp, "maskStudentPhone", same.isEmpty() ? "" : BackendData.mask(same.get(0).phone));
        return rsp;
    }
}
