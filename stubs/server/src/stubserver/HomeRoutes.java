// Backend stand-in (stubs/server): the calls the app makes once a parent is signed in (student info,
// online handshake, home page).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in parent's student: base info switches, the online-login handshake, setting city and
 * grade (which later base info reflects), course statistics, the city's extra rules, and the home
 * page of a city (home.* keys of the data file).
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "BASE_INFO_BY_PARENT", true,
                "app.proto.StudentBaseInfoForParentResponse", call -> StubServer.Answer.proto(studentInfo(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "ONLINE_LOGIN_HF", true, "app.proto.OnlineInfoResponse",
                call -> StubServer.Answer.proto(onlineInfo(call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "LIVE_STUDENT_SET_BASE_INFO", true,
                "app.proto.AccountRemoveResponse", call -> StubServer.Answer.proto(setBaseInfo(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "COURSE_STATISTICS_INFO", true,
                "app.proto.CourseStatisticsResponse", call -> StubServer.Answer.proto(courseStatistics(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CITY_EXTRA_CONFIG", false, "app.proto.CityExtraConfigResponse",
                call -> StubServer.Answer.proto(cityExtraConfig(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "HOME_PAGE_DATA", false, "app.home.model.HomeData",
                call -> StubServer.Answer.proto(homePage(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "GET_PLAY_INFO_VIDEO", false, "ce.response.VideoPlayInfoResponse",
                call -> StubServer.Answer.proto(playInfo(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "LOGIN_SCORE", true, "app.score.LoginScoreResponse",
                call -> StubServer.Answer.proto(loginScore(data, call)));
    }

    /** Points for today's login (loginScore.<phone>); status -1 when the parent gets none. */
    static MessageNano loginScore(BackendData data, StubServer.Call call) {
        int points = data.intValue("loginScore." + call.parent.phone, 0);
        MessageNano info = Nano.create("app.score.LoginScore");
        Nano.set(info, "score", points);
        Nano.set(info, "status", points > 0 ? 1 : -1);
        return Nano.set(Nano.ok("app.score.LoginScoreResponse"), "info", info);
    }

    /** Where a home video (media id of a home.item) plays; unknown ids have no play info. */
    static MessageNano playInfo(BackendData data, StubServer.Call call) throws Exception {
        String media = Nano.str(call.message("ce.response.VideoPlayInfoRequest"), "mediaId");
        MessageNano rsp = Nano.ok("ce.response.VideoPlayInfoResponse");
        List<Object> infos = new ArrayList<>();
        for (String section : new String[]{"banners", "selections", "videos"}) {
            for (String id : data.listValue("home." + section)) {
                if (!media.isEmpty() && media.equals(data.value("home.item." + id + ".videoMediaId", ""))) {
                    MessageNano info = Nano.create("ce.response.VideoPlayInfo");
                    Nano.set(info, "playUrl", call.base + "/static/video/" + media + ".mp4");
                    Nano.set(info, "definition", "hd");
                    infos.add(info);
                }
            }
        }
        return Nano.set(rsp, "tencentPlayInfos", infos);
    }

    /** The parent's student named in the request (or null when it is not one of the parent's). */
    static BackendData.Student ownStudent(BackendData data, StubServer.Call call, String id) {
        return call.parent.students.contains(id) ? data.student(id) : null;
    }

    /** BASE_INFO_BY_PARENT (AccountListRequest.userId = the student): is the info page on and filled in. */
    static MessageNano studentInfo(BackendData data, StubServer.Call call) throws Exception {
        String id = Nano.str(call.message("app.accountlist.AccountListRequest"), "userId");
        BackendData.Student s = ownStudent(data, call, id);
        if (s == null) {
            return Nano.answer("app.proto.StudentBaseInfoForParentResponse", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano rsp = Nano.ok("app.proto.StudentBaseInfoForParentResponse");
        Nano.set(rsp, "enabled", Boolean.parseBoolean(data.value("student." + id + ".infoEnabled", "true")));
        Nano.set(rsp, "valid", s.cityId > 0 && s.gradeId > 0);
        Nano.set(rsp, "version", s.infoVersion);
        return rsp;
    }

    static MessageNano onlineInfo(StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.proto.OnlineInfoResponse");
        Nano.set(rsp, "sessionId", "online-" + Integer.toHexString(call.token.hashCode()));
        Nano.set(rsp, "hfSessionId", "hf-" + Integer.toHexString(call.token.hashCode()));
        MessageNano user = Nano.create("app.proto.OnlineUser");
        Nano.set(user, "userId", call.parent.userId);
        Nano.set(user, "userType", 2);
        Nano.set(user, "name", call.parent.nick);
        Nano.set(rsp, "userInfo", user);
        MessageNano detail = Nano.create("app.proto.OnlineDetail");
        Nano.set(detail, "deviceType", "android");
        Nano.set(detail, "loginTime", System.currentTimeMillis());
        Nano.set(rsp, "onlineDetail", detail);
        return rsp;
    }

    /** Sets the student's city and/or grade (fields <= 0 are left as they are). */
    static MessageNano setBaseInfo(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.StudentBaseInfoSetRequest");
        BackendData.Student s = ownStudent(data, call, Nano.str(req, "studentId"));
        if (s == null) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "no such student");
        }
        int city = ((Number) Nano.get(req, "cityId")).intValue();
        int grade = ((Number) Nano.get(req, "gradeId")).intValue();
        if (city > 0) {
            s.cityId = city;
        }
        if (grade > 0) {
            s.gradeId = grade;
            s.gradeName = data.value("grade." + grade + ".name", s.gradeName);
        }
        s.infoVersion++;
        return Nano.ok("app.proto.AccountRemoveResponse");
    }

    static MessageNano courseStatistics(BackendData data, StubServer.Call call) throws Exception {
        String id = Nano.str(call.message("app.proto.CourseStatisticsRequest"), "studentId");
        if (ownStudent(data, call, id) == null) {
            return Nano.answer("app.proto.CourseStatisticsResponse", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano rsp = Nano.ok("app.proto.CourseStatisticsResponse");
        Nano.set(rsp, "totalCount", data.intValue("student." + id + ".courses", 0));
        Nano.set(rsp, "finishedCount", data.intValue("student." + id + ".finishedCourses", 0));
        return rsp;
    }

    /** A city with extra rules (city.<id>.extraRules) gets its config; other cities none. */
    static MessageNano cityExtraConfig(BackendData data, StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.proto.CityExtraConfigResponse");
        String city = call.params.getOrDefault("city_id", "");
        String rules = data.value("city." + city + ".extraRules", "");
        if (!rules.isEmpty()) {
            MessageNano config = Nano.create("app.proto.CityExtraConfig");
            Nano.set(config, "cityId", Integer.parseInt(city));
            Nano.set(config, "open", Boolean.parseBoolean(rules));
            Nano.set(rsp, "config", config);
        }
        return rsp;
    }

    /** The home page of the request's city_id: entries of home.banners/selections/videos shown in that city. */
    static MessageNano homePage(BackendData data, StubServer.Call call) {
        String city = call.params.getOrDefault("city_id", "");
        MessageNano rsp = Nano.ok("app.home.model.HomeData");
        for (String section : new String[]{"banners", "selections", "videos"}) {
            List<Object> items = new ArrayList<>();
            for (String id : data.listValue("home." + section)) {
                String k = "home.item." + id + ".";
                List<String> cities = data.listValue(k + "cities");
                if (!cities.isEmpty() && !cities.contains(city)) {
                    continue;
                }
                MessageNano b = Nano.create("app.model.HomeBanner");
                Nano.set(b, "id", Long.parseLong(data.value(k + "id", "0")));
                Nano.set(b, "title", data.value(k + "title", ""));
                Nano.set(b, "message", data.value(k + "message", ""));
                Nano.set(b, "imageUrl", call.base + data.value(k + "image", "/static/home/" + id + ".png"));
                Nano.set(b, "imagePath", data.value(k + "image", "/static/home/" + id + ".png"));
                Nano.set(b, "pagePath", call.base + data.value(k + "page", "/page/" + id));
                Nano.set(b, "encodeVideoMediaId", data.value(k + "videoMediaId", ""));
                items.add(b);
            }
            Nano.set(rsp, section, items);
        }
        Nano.set(rsp, "advertisement", HomeSectionRoutes.advertisement(data, call));
        return rsp;
    }
}
