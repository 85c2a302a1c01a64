package ce.courseapi;

import app.endpoints.UrlConfig;
import ce.host.HostConfig.HostType;

/**
 * Course endpoints kept apart from ApiUrl.
 */
public enum CourseUrl {

    /**
     * A student's homework with its paper and summary (HomeworkDetailRequest -> HomeworkDetailResponse).
     */
    HOMEWORK_DETAIL_V6(HostType.API, 17, "/pt/v6/homework/student/detail");

    private final UrlConfig urlConfig;

    CourseUrl(HostType hostType, int version, String path) {
        urlConfig = new UrlConfig(hostType, version, path);
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }
}
