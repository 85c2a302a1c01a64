// Backend stand-in (stubs/server): the calls of the app's start flow.
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * Start flow: the parent's base info and options, the parent-student relation, the start-up
 * advertisement. (The time sync rides on every answer's X-Server-Time header.)
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        add(server, "ce.endpoints.ApiUrl", "GET_BASE_INFO", true, "app.proto.OnlineSimpleStudentInfoResponse",
                call -> StubServer.Answer.proto(baseInfo(data, call)));
        add(server, "ce.endpoints.ApiUrl", "OPTION_URL", true, "app.proto.ParentOptionsResponse",
                call -> StubServer.Answer.proto(Nano.set(Nano.ok("app.proto.ParentOptionsResponse"),
                        "optionStatus", call.parent.optionStatus)));
        add(server, "ce.endpoints.ApiUrl", "GET_PARENT_STUDENT_RELATION", true, "app.net.response.BindNumResponse",
                call -> StubServer.Answer.proto(relation(data, call)));
        add(server, "ce.endpoints.ApiUrl", "STARTUP_ADVERTISEMENT_URL", false, "app.proto.AdvertisementResponse",
                call -> StubServer.Answer.proto(advertisement(data, call)));
        // HTTP DNS of a fresh start (app.dns.DnsManager): every backend host is this machine.
        server.route("/httpdns/resolve", false, null, call -> StubServer.Answer.text(200, resolve(data, call)));
    }

    /** "host ip" lines for the hosts in the request's host parameter (comma separated). */
    static String resolve(BackendData data, StubServer.Call call) {
        StringBuilder sb = new StringBuilder();
        for (String host : call.params.getOrDefault("host", "").split(",")) {
            if (!host.trim().isEmpty()) {
                sb.append(host.trim()).append(' ').append(data.value("dns.address", "127.0.0.1")).append('\n');
            }
        }
        return sb.toString();
    }

    static void add(StubServer server, String owner, String name, boolean needsLogin, String answerClass,
            StubServer.Route route) {
        String path = AppPaths.path(owner, name);
        if (path != null) {
            server.route(path, needsLogin, answerClass, route);
        }
    }

    /**
     * The parent's current student (the first bound one), or an answer without a student, whose grade
     * is empty (the app reads the grade of every answer).
     */
    static MessageNano baseInfo(BackendData data, StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.proto.OnlineSimpleStudentInfoResponse");
        Nano.set(rsp, "parentMarkPhone", BackendData.mask(call.parent.phone));
        List<BackendData.Student> students = data.studentsOf(call.parent);
        if (students.isEmpty()) {
            return Nano.set(rsp, "grade", Nano.create("app.proto.GradeInfo"));
        }
        BackendData.Student s = students.get(0);
        MessageNano user = Nano.create("app.proto.UserInfo");
        Nano.set(user, "velratorUserId", s.id);
        Nano.set(user, "nick", s.nick);
        Nano.set(user, "name", s.name);
        Nano.set(user, "headImage", s.headImage);
        Nano.set(user, "status", s.status);
        MessageNano grade = Nano.create("app.proto.GradeInfo");
        Nano.set(grade, "gradeId", s.gradeId);
        Nano.set(grade, "gradeName", s.gradeName);
        Nano.set(rsp, "studentInfo", user);
        Nano.set(rsp, "grade", grade);
        Nano.set(rsp, "cityId", s.cityId);
        Nano.set(rsp, "active", s.active);
        Nano.set(rsp, "studentType", s.type);
        return rsp;
    }

    /** The students bound to the signed-in parent. */
    static MessageNano relation(BackendData data, StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.net.response.BindNumResponse");
        List<Object> relations = new ArrayList<>();
        for (BackendData.Student s : data.studentsOf(call.parent)) {
            MessageNano r = Nano.create("app.net.response.BindNumResponse$Relation");
            Nano.set(r, "studentId", s.id);
            Nano.set(r, "name", s.name);
            Nano.set(r, "phone", BackendData.mask(s.phone));
            relations.add(r);
        }
        return Nano.set(rsp, "parentStudentRelation", relations);
    }

    /**
     * The advertisement for the city in the request's city_id: none when the data file limits it
     * to other cities or switches it off; it expires ad.validDays after now.
     */
    static MessageNano advertisement(BackendData data, StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.proto.AdvertisementResponse");
        List<String> cities = data.listValue("ad.cities");
        String city = call.params.getOrDefault("city_id", "");
        if (!Boolean.parseBoolean(data.value("ad.enabled", "true")) || (!cities.isEmpty() && !cities.contains(city))) {
            return rsp;
        }
        List<Object> sizes = new ArrayList<>();
        for (String size : data.listValue("ad.sizes")) {
            String[] wh = size.split("x");
            MessageNano r = Nano.create("app.media.Resolution");
            Nano.set(r, "width", Integer.parseInt(wh[0]));
            Nano.set(r, "height", Integer.parseInt(wh[1]));
            Nano.set(r, "url", call.base + data.value("ad.imagePath", "/static/ad") + "/" + size + ".png");
            sizes.add(r);
        }
        Nano.set(rsp, "resolutions", sizes);
        Nano.set(rsp, "second", data.intValue("ad.second", 3));
        Nano.set(rsp, "redirectUrl", call.base + data.value("ad.redirectPath", "/activity/start"));
        Nano.set(rsp, "expireTime", System.currentTimeMillis() + data.intValue("ad.validDays", 7) * 86_400_000L);
        return rsp;
    }
}
