package app.api;

import app.endpoints.UrlConfig;
import ce.host.HostConfig.HostType;

/**
 * The login screens' endpoints: the SMS verification code and the image captcha that guards it.
 */
public enum ApiPath {

    /**
     * Sends an SMS verification code to a phone (VerifyCodeRequest -> SimpleResponse).
     */
    CAPTCHA(HostType.API, 17, "/pb/v1/user/send_verify_code"),

    /**
     * Fetches the image captcha a phone must solve before a code is sent
     * (ImageCaptchaRequest -> ImageCaptchaResponse).
     */
    IMAGE_CAPTCHA(HostType.API, 17, "/pb/v1/user/image_captcha");

    private final UrlConfig urlConfig;

    ApiPath(HostType hostType, int version, String path) {
        urlConfig = new UrlConfig(hostType, version, path);
    }

    public UrlConfig path() {
        return urlConfig;
    }
}
