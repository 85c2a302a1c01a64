// Backend stand-in (stubs/server): the order list (ApiUrl.GET_ORDER_LIST_URL).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's orders from the data file's order.* keys (orders.<studentId> lists them, newest
 * first), filtered by the request's order types and statuses and cut into pages: the request's tag
 * is where the page starts ("" = the first order); the answer's nextTag is where the next page
 * starts, or the tag that was sent once there is no more (the app then stops asking).
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "GET_ORDER_LIST_URL", true,
                "app.proto.order.OrderListResponse", call -> StubServer.Answer.proto(orderList(data, call)));
    }

    static MessageNano orderList(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.order.OrderRequest");
        String studentId = Nano.str(req, "studentId");
        if (studentId.isEmpty()) {
            List<BackendData.Student> students = data.studentsOf(call.parent);
            studentId = students.isEmpty() ? "" : students.get(0).id;
        }
        MessageNano rsp = Nano.ok("app.proto.order.OrderListResponse");
        if (studentId.isEmpty() || !call.parent.students.contains(studentId)) {
            return rsp;
        }
        int[] types = (int[]) Nano.get(req, "order");
        int[] statuses = (int[]) Nano.get(req, "status");
        List<MessageNano> matching = new ArrayList<>();
        for (String id : data.listValue("orders." + studentId)) {
            MessageNano order = order(data, id);
            int type = (Integer) Nano.get(order, "type");
            int status = data.intValue("order." + id + ".status", 0);
            if (contains(types, type) && contains(statuses, status)) {
                matching.add(order);
            }
        }
        String tag = Nano.str(req, "tag");
        int start = tag.isEmpty() ? 0 : Integer.parseInt(tag);
        int count = (Integer) Nano.get(req, "count");
        if (count <= 0) {
            count = 10;
        }
        int end = Math.min(matching.size(), start + count);
        List<MessageNano> page = start < end ? matching.subList(start, end) : new ArrayList<>();
        Nano.set(rsp, "items", page);
        Nano.set(rsp, "nextTag", end < matching.size() ? String.valueOf(end) : tag);
        return rsp;
    }

    /** An empty filter lets every value through. */
    private static boolean contains(int[] filter, int value) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        for (int v : filter) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A pre-sale order's payment plan: stage 1 (deposit) or 2 (balance), amounts, and its moments
     * given as ms from the stand-in's now (...FromNow keys), so a plan is always current.
     */
    private static MessageNano payment(BackendData data, String k) {
        long now = System.currentTimeMillis() + data.intValue("time.offsetMs", 0);
        MessageNano pay = Nano.create("app.proto.pay.OrderPayment");
        Nano.set(pay, "stage", data.intValue(k + "stage", 1));
        Nano.set(pay, "depositAmount", Double.parseDouble(data.value(k + "depositAmount", "0")));
        Nano.set(pay, "balanceAmount", Double.parseDouble(data.value(k + "balanceAmount", "0")));
        Nano.set(pay, "depositDeadline", now + Long.parseLong(data.value(k + "depositDeadlineFromNow", "0")));
        Nano.set(pay, "balanceStartTime", now + Long.parseLong(data.value(k + "balanceStartFromNow", "0")));
        Nano.set(pay, "balanceDeadline", now + Long.parseLong(data.value(k + "balanceDeadlineFromNow", "0")));
        return pay;
    }

    /** order.<id>.type 22: a class-hour (course) order; 1: a goods order. */
    static MessageNano order(BackendData data, String id) {
        String k = "order." + id + ".";
        int type = data.intValue(k + "type", 1);
        MessageNano event = Nano.create("app.proto.order.OrderEvent");
        Nano.set(event, "velratorOrderId", id);
        Nano.set(event, "type", type);
        Nano.set(event, "createTime", Long.parseLong(data.value(k + "createTime", "0")));
        int status = data.intValue(k + "status", 0);
        double price = Double.parseDouble(data.value(k + "price", "0"));
        if (type == 22) {
            MessageNano course = Nano.create("app.proto.order.CourseOrder");
            Nano.set(course, "id", Long.parseLong(data.value(k + "courseOrderId", "0")));
            Nano.set(course, "title", data.value(k + "title", ""));
            Nano.set(course, "price", price);
            Nano.set(course, "preSalePrice", Double.parseDouble(data.value(k + "preSalePrice", "0")));
            Nano.set(course, "classHours", data.intValue(k + "classHours", 0));
            Nano.set(course, "giftClassHours", data.intValue(k + "giftClassHours", 0));
            Nano.set(course, "contractType", data.intValue(k + "contractType", 1));
            Nano.set(course, "status", status);
            if (data.intValue(k + "payment.stage", 0) > 0) {
                Nano.set(course, "payment", payment(data, k + "payment."));
            }
            Nano.set(event, "courseOrder", course);
        } else {
            MessageNano goods = Nano.create("app.proto.order.GoodsOrder");
            Nano.set(goods, "price", price);
            Nano.set(goods, "status", status);
            Nano.set(goods, "classCount", data.intValue(k + "classCount", 0));
            Nano.set(goods, "classLength", data.intValue(k + "classLength", 0));
            MessageNano courseInfo = Nano.create("app.proto.order.CourseInfo");
            Nano.set(courseInfo, "gradeName", data.value(k + "gradeName", ""));
            Nano.set(courseInfo, "courseName", data.value(k + "courseName", ""));
            Nano.set(goods, "courseInfo", courseInfo);
            MessageNano teacher = Nano.create("app.proto.UserInfo");
            Nano.set(teacher, "nick", data.value(k + "teacherNick", ""));
            Nano.set(goods, "userInfo", teacher);
            Nano.set(event, "goodsOrder", goods);
        }
        return event;
    }
}
