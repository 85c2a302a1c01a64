// Backend stand-in (stubs/server): calls of the app shell (version check, user-centre badges).
package stubserver;

import com.google.protobuf.nano.MessageNano;

/**
 * The version check (ce.versioncheck.VersionChecker.CHECK_VERSION): the newest version from the
 * data file's version.* keys; with none newer than the asking app, it answers the app's own
 * version (no upgrade); its download address serves a small file naming that version. The
 * user-centre badge counts (ApiUrl.USER_CENTER_BRIEF_INFO), from the child's orders and lessons.
 */
final class AppRoutes {

    /** An order's status while its contract waits for the parent's signature. */
    static final int STATUS_TO_SIGN = 103;

    private AppRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.versioncheck.VersionChecker", "CHECK_VERSION", false,
                "ce.versioncheck.VersionCheckResponse", call -> StubServer.Answer.proto(checkVersion(data, call)));
        server.route(data.value("version.downloadPath", "/download/app.apk"), false, null,
                call -> new StubServer.Answer(200, "application/vnd.android.package-archive", apkOf(data)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "USER_CENTER_BRIEF_INFO", true, "app.proto.TipInfoRsp",
                call -> StubServer.Answer.proto(tipInfo(data, call)));
    }

    static MessageNano checkVersion(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("ce.versioncheck.VersionCheckRequest");
        int asking = ((Number) Nano.get(req, "versionCode")).intValue();
        int latest = data.intValue("version.latestCode", 0);
        MessageNano rsp = Nano.ok("ce.versioncheck.VersionCheckResponse");
        if (latest <= asking) {
            Nano.set(rsp, "versionCode", asking);
            Nano.set(rsp, "versionName", Nano.str(req, "versionName"));
            return rsp;
        }
        Nano.set(rsp, "versionCode", latest);
        Nano.set(rsp, "versionName", data.value("version.latestName", String.valueOf(latest)));
        Nano.set(rsp, "desc", data.value("version.desc", ""));
        Nano.set(rsp, "downloadUrl", call.base + data.value("version.downloadPath", "/download/app.apk"));
        Nano.set(rsp, "upgradeLevel", data.intValue("version.upgradeLevel", 1));
        Nano.set(rsp, "md5", data.value("version.md5", ""));
        return rsp;
    }

    /** The offered version's file (version.downloadPath): a small file naming the version it holds. */
    static byte[] apkOf(BackendData data) {
        String text = "stand-in package com.velrator.liveparent " + data.value("version.latestName", "")
                + " (" + data.intValue("version.latestCode", 0) + ")\n" + data.value("version.desc", "") + "\n";
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Badge counts of the parent's child that the request names (AccountListRequest.studentId; else the
     * first child): orderCount = its orders that the 待处理 page lists (waiting for payment, 1, or for
     * signing, 103); unreadCount = what 我的评价 counts: its lessons that ended and wait for an appraisal.
     */
    static MessageNano tipInfo(BackendData data, StubServer.Call call) throws Exception {
        String student = Nano.str(call.message("app.accountlist.AccountListRequest"), "studentId");
        if (HomeRoutes.ownStudent(data, call, student) == null) {
            student = call.parent.students.isEmpty() ? "" : call.parent.students.get(0);
        }
        int orders = 0;
        for (String order : data.listValue("orders." + student)) {
            int status = data.intValue("order." + order + ".status", 0);
            if (status == PayRoutes.STATUS_UNPAID || status == STATUS_TO_SIGN) {
                orders++;
            }
        }
        int toAppraise = 0;
        long now = CourseRoutes.now(data);
        for (CourseRoutes.Lesson lesson : CourseRoutes.lessons(data, student, Long.MIN_VALUE, Long.MAX_VALUE)) {
            MessageNano appraise = (MessageNano) Nano.get(CourseRoutes.item(data, lesson, now), "appraiseInfo");
            if ((Boolean) Nano.get(appraise, "canAppraise")) {
                toAppraise++;
            }
        }
        MessageNano count = Nano.create("app.proto.TipInfoRsp$TipCount");
        Nano.set(count, "orderCount", orders);
        Nano.set(count, "unreadCount", toAppraise);
        return Nano.set(Nano.ok("app.proto.TipInfoRsp"), "tipCount", count);
    }
}
