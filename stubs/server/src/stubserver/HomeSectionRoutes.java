// Backend stand-in (stubs/server): the home page's sections beyond HOME_PAGE_DATA's lists: the banners
// call (HOME_PAGE_GET_BANNERS) and the home page's advertisement frame (home.advertisement keys).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

final class HomeSectionRoutes {

    private HomeSectionRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "HOME_PAGE_GET_BANNERS", false, "app.model.HomeBannerResult",
                call -> StubServer.Answer.proto(banners(data, call)));
    }

    /** The banners of the request's city_id: the same entries as the home page's banners. */
    static MessageNano banners(BackendData data, StubServer.Call call) {
        MessageNano rsp = Nano.ok("app.model.HomeBannerResult");
        return Nano.set(rsp, "banners", Nano.get(HomeRoutes.homePage(data, call), "banners"));
    }

    /**
     * The home page's advertisement frame (home.advertisement = item ids, home.ad.<id>.region = x1,y1,x2,y2
     * in the frame's units of home.advertisement.ratio x heightRatio); null when there are no items.
     */
    static MessageNano advertisement(BackendData data, StubServer.Call call) {
        List<String> ids = data.listValue("home.advertisement");
        if (ids.isEmpty()) {
            return null;
        }
        MessageNano frame = Nano.create("app.model.Advertisement");
        Nano.set(frame, "enabled", true);
        Nano.set(frame, "hasGrid", true);
        Nano.set(frame, "ratio", Float.parseFloat(data.value("home.advertisement.ratio", "375")));
        Nano.set(frame, "heightRatio", Float.parseFloat(data.value("home.advertisement.heightRatio", "100")));
        List<Object> items = new ArrayList<>();
        for (String id : ids) {
            String k = "home.ad." + id + ".";
            String[] r = data.value(k + "region", "0,0,375,100").split(",");
            MessageNano item = Nano.create("app.model.Advertisement$Item");
            Nano.set(item, "id", Long.parseLong(data.value(k + "id", "0")));
            Nano.set(item, "imageUrl", call.base + data.value(k + "image", "/static/home/" + id + ".png"));
            Nano.set(item, "actionType", Integer.parseInt(data.value(k + "actionType", "1")));
            Nano.set(item, "extra", "{\"url\":\"" + call.base + data.value(k + "page", "/page/" + id) + "\"}");
            MessageNano region = Nano.create("app.model.Advertisement$Region");
            Nano.set(region, "topLeft", point(r[0], r[1]));
            Nano.set(region, "bottomRight", point(r[2], r[3]));
            Nano.set(item, "region", region);
            items.add(item);
        }
        return Nano.set(frame, "items", items);
    }

    private static MessageNano point(String x, String y) {
        MessageNano p = Nano.create("app.model.Advertisement$Point");
        Nano.set(p, "x", Float.parseFloat(x.trim()));
        Nano.set(p, "y", Float.parseFloat(y.trim()));
        return p;
    }
}
