// Backend stand-in (stubs/server): the app's configuration (app.config.RemoteConfigLoader).
package stubserver;

/**
 * The base configuration (cities, grades, config entries) and a city's own entries, as the JSON
 * text app.config.ConfigManager reads, built from the data file's config.* keys:
 * config.cities (ids), config.city.<id>.name / .on (1 = city features on), config.grades (ids),
 * config.grade.<id>.name, config.items (keys), config.item.<key>, config.cityItems.<id> (keys),
 * config.cityItem.<id>.<key>.
 */
final class ConfigRoutes {

    private ConfigRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        String base = AppPaths.path("app.config.RemoteConfigLoader", "BASE_CONFIG");
        if (base != null) {
            server.route(base, false, null, call -> StubServer.Answer.text(200, baseConfig(data)));
        }
        String city = AppPaths.path("app.config.RemoteConfigLoader", "CITY_CONFIG");
        if (city != null) {
            server.route(city, false, null, call -> StubServer.Answer.text(200,
                    cityConfig(data, call.params.getOrDefault("city_id", ""))));
        }
    }

    static String baseConfig(BackendData data) {
        StringBuilder sb = new StringBuilder("{\"cities\":[");
        boolean first = true;
        for (String id : data.listValue("config.cities")) {
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"id\":").append(Integer.parseInt(id))
                    .append(",\"name\":").append(quote(data.value("config.city." + id + ".name", "")))
                    .append(",\"switch_on\":").append("1".equals(data.value("config.city." + id + ".on", "0")))
                    .append('}');
        }
        sb.append("],\"grades\":[");
        first = true;
        for (String id : data.listValue("config.grades")) {
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"id\":").append(Integer.parseInt(id))
                    .append(",\"name\":").append(quote(data.value("config.grade." + id + ".name", "")))
                    .append('}');
        }
        sb.append("],\"items\":").append(items(data, "config.items", "config.item.")).append('}');
        return sb.toString();
    }

    static String cityConfig(BackendData data, String cityId) {
        return "{\"items\":" + items(data, "config.cityItems." + cityId, "config.cityItem." + cityId + ".") + "}";
    }

    private static String items(BackendData data, String listKey, String prefix) {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (String key : data.listValue(listKey)) {
            if (!first) sb.append(',');
            first = false;
            sb.append(quote(key)).append(':').append(quote(data.value(prefix + key, "")));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
