package app.login;

import android.text.TextUtils;

import app.endpoints.UrlConfig;
import app.error.ErrorInfo;
import app.log.Logger;
import app.login.proto.LoginResponse;
import app.login.proto.VerifyLoginRequest;
import app.logging.LogManager;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.session.AppSession;
import ce.eventbus.EventBus;

import com.google.protobuf.nano.MessageNano;

/**
 * The parent account's login: logs in (SMS code, or the kept token at start), keeps the session in
 * {@link AppSession}, tells the application's listener, and after each login fetches the
 * account's options and base info from the URLs the application set, handing the parsed
 * messages to its listeners. Logging out clears the session; relogin also posts
 * "evt_account_log_out" so the app goes home and shows the login.
 */
public final class LoginManager {

    /** Server codes of a login answer: 0 logged in; these two say the phone has no account yet. */
    public static final int CODE_OK = 0;
    public static final int CODE_NOT_REGISTERED = 1003;
    public static final int CODE_NOT_REGISTERED_PARENT = 1008;

    /** Login by phone + SMS code. */
    public static final UrlConfig LOGIN_BY_CODE = new UrlConfig("/pb/parent/login/v1/login_by_verify_code");
    /** Renews the kept session by its token. */
    public static final UrlConfig LOGIN_BY_TOKEN = new UrlConfig("/pt/parent/login/v1/login_by_token");

    /**
     * One interface for both kinds of listener: the application's (onLogin/onLogout, set with
     * {@link #setLoginListener}) and a single login request's (the other three).
     */
    public interface LoginListener {
        /** After each login attempt; success when a session is kept now. */
        default void onLogin(boolean success) {
        }

        /** After the session was dropped; rebind when the user must log in again. */
        default void onLogout(boolean rebind) {
        }

        /** The server answered the login: result 0 = logged in, else its code and message. */
        default void onLoginOrRegResponse(int result, String message) {
        }

        /** The login got no answer (network, unreadable reply). */
        default void onLoginFailed(int code, String message) {
        }

        /** Nothing to log in with (no kept token). */
        default void onLoginSkipped(int code, String message) {
        }
    }

    public interface OptionsListener {
        void onOptionsReceived(MessageNano nano);
    }

    public interface BaseInfoListener {
        void onBaseInfoReceived(MessageNano nano);
    }

    /** One login: phone + code, or neither to renew the kept session. */
    public static class LoginRequest {
        private String phone;
        private String verifyCode;
        private int cityId;
        private int clientType;
        private LoginListener listener;

        public LoginRequest setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public LoginRequest setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
            return this;
        }

        public LoginRequest setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        public LoginRequest setClientType(int clientType) {
            this.clientType = clientType;
            return this;
        }

        public LoginRequest setListener(LoginListener listener) {
            this.listener = listener;
            return this;
        }

        boolean byCode() {
            return !TextUtils.isEmpty(verifyCode);
        }
    }

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private int loginType;
    private LoginListener loginListener;
    private UrlConfig optionUrl;
    private Class<? extends MessageNano> optionClass;
    private OptionsListener optionsListener;
    private UrlConfig baseInfoUrl;
    private Class<? extends MessageNano> baseInfoClass;
    private BaseInfoListener baseInfoListener;

    private LoginManager() {
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public void setOptionUrl(UrlConfig url) {
        this.optionUrl = url;
    }

    public void setOptionClass(Class<? extends MessageNano> clazz) {
        this.optionClass = clazz;
    }

    public void setOptionsListener(OptionsListener listener) {
        this.optionsListener = listener;
    }

    public void setBaseInfoUrl(UrlConfig url) {
        this.baseInfoUrl = url;
    }

    public void setBaseInfoClass(Class<? extends MessageNano> clazz) {
        this.baseInfoClass = clazz;
    }

    public void setBaseInfoListener(BaseInfoListener listener) {
        this.baseInfoListener = listener;
    }

    /**
     * Sends the login. A code login needs phone and code; otherwise the kept token is renewed, and
     * with no kept token the request is skipped.
     */
    public void login(final LoginRequest request) {
        final LoginListener listener = request.listener;
        VerifyLoginRequest body = new VerifyLoginRequest();
        body.loginType = loginType;
        body.clientType = request.clientType;
        body.cityId = request.cityId;
        UrlConfig url;
        if (request.byCode()) {
            body.phone = nn(request.phone);
            body.verifyCode = nn(request.verifyCode);
            url = LOGIN_BY_CODE;
        } else {
            if (!AppSession.isUserValid() || TextUtils.isEmpty(AppSession.getToken())) {
                if (listener != null) {
                    listener.onLoginSkipped(-1, "no session");
                }
                return;
            }
            body.userId = AppSession.getUserId();
            body.token = AppSession.getToken();
            url = LOGIN_BY_TOKEN;
        }
        final String phone = body.phone;
        ProtobufRequest req = new ProtobufRequest(url);
        req.setBody(body);
        req.setCallback(new ProtoCallback(LoginResponse.class) {
            @Override
            public void onDealResult(Object result) {
                onLoginResponse((LoginResponse) result, phone, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoginOrRegResponse(CODE_OK, "");
                        }
                    }
                });
            }

            @Override
            public void onDealError(ErrorInfo errorInfo, boolean isParsed, int errorCode, Object result) {
                super.onDealError(errorInfo, isParsed, errorCode, result);
                String message = errorInfo != null ? errorInfo.message : null;
                LoginResponse response = result instanceof LoginResponse ? (LoginResponse) result : null;
                if (response != null && response.response != null) {
                    // The server answered and refused, or asked for a registration first.
                    if (TextUtils.isEmpty(message)) {
                        message = response.response.errorMessage;
                    }
                    if (listener != null) {
                        listener.onLoginOrRegResponse(response.response.errorCode, message);
                    }
                } else if (listener != null) {
                    listener.onLoginFailed(errorCode, message);
                }
                // the application hears of every login attempt, failed ones included
                if (loginListener != null) {
                    loginListener.onLogin(false);
                }
            }
        });
        req.send();
    }

    /**
     * Reports an accepted login (LogManager.report keeps its session) and loads the account's data;
     * the login is announced (application listener, then {@code done}) once the options answered,
     * so what follows a login reads the account's current options.
     */
    void onLoginResponse(LoginResponse response, String phone, final Runnable done) {
        LogManager.instance().report(response.userId, response.token, response.sessionId,
                response.refreshToken, response.userType, true);
        String loginPhone = !TextUtils.isEmpty(response.phone) ? response.phone : phone;
        AppSession.setProfile(TextUtils.isEmpty(loginPhone) ? null : loginPhone,
                TextUtils.isEmpty(response.nickname) ? null : response.nickname,
                TextUtils.isEmpty(loginPhone) ? null : loginPhone, null, null);
        Logger.i("LoginManager", "login done, user " + response.userId);
        loadUserInfo();
        loadUserSettings(new Runnable() {
            @Override
            public void run() {
                if (loginListener != null) {
                    loginListener.onLogin(true);
                }
                done.run();
            }
        });
    }

    /** Fetches the account's options (setOptionUrl/Class) for the options listener. */
    public void loadUserSettings() {
        loadUserSettings(null);
    }

    private void loadUserSettings(Runnable then) {
        fetch(optionUrl, optionClass, new Receiver() {
            @Override
            public void onReceived(MessageNano nano) {
                if (optionsListener != null) {
                    optionsListener.onOptionsReceived(nano);
                }
            }
        }, then);
    }

    /** Fetches the account's base info (setBaseInfoUrl/Class) for the base-info listener. */
    public void loadUserInfo() {
        fetch(baseInfoUrl, baseInfoClass, new Receiver() {
            @Override
            public void onReceived(MessageNano nano) {
                if (baseInfoListener != null) {
                    baseInfoListener.onBaseInfoReceived(nano);
                }
            }
        }, null);
    }

    private interface Receiver {
        void onReceived(MessageNano nano);
    }

    /** Fetches url as clazz for receiver; {@code then} runs after the answer, a refusal or a failure. */
    private void fetch(UrlConfig url, Class<? extends MessageNano> clazz, final Receiver receiver,
                       final Runnable then) {
        if (url == null || clazz == null || !AppSession.isLoggedIn()) {
            if (then != null) {
                then.run();
            }
            return;
        }
        ProtobufRequest req = new ProtobufRequest(url);
        req.setCallback(new ProtoCallback(clazz) {
            @Override
            public void onDealResult(Object result) {
                receiver.onReceived((MessageNano) result);
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onDealError(ErrorInfo error, boolean fromResponse, int errorCode, Object result) {
                super.onDealError(error, fromResponse, errorCode, result);
                if (then != null) {
                    then.run();
                }
            }
        });
        req.send();
    }

    /** Drops the session and tells the application's listener. */
    public void logout() {
        logout(false);
    }

    private void logout(boolean rebind) {
        AppSession.logout();
        if (loginListener != null) {
            loginListener.onLogout(rebind);
        }
    }

    /**
     * Drops the session and asks for a new login: "evt_account_log_out" sends the app home with the
     * login shown.
     */
    public void relogin(boolean rebind) {
        logout(rebind);
        EventBus.INSTANCE.observe("evt_account_log_out", Boolean.class).setValue(rebind);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
