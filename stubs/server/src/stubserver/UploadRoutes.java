// Backend stand-in (stubs/server): picture uploads (app.logging.PictureUploader).
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Takes a picture's bytes from a signed-in parent and answers {"id":..,"path":".."}; the bytes
 * are kept in memory for this run (the upload type and file name come as query parameters).
 */
final class UploadRoutes {

    static final Map<Long, byte[]> PICTURES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(9000);

    private UploadRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        String path = AppPaths.path("app.logging.PictureUploader", "UPLOAD");
        if (path != null) {
            server.route(path, false, null, UploadRoutes::upload);
        }
    }

    static StubServer.Answer upload(StubServer.Call call) {
        if (call.parent == null) {
            return StubServer.Answer.text(401, "{\"error\":\"please log in\"}");
        }
        if (call.body == null || call.body.length == 0) {
            return StubServer.Answer.text(400, "{\"error\":\"empty picture\"}");
        }
        long id = NEXT_ID.incrementAndGet();
        PICTURES.put(id, call.body);
        String type = call.params.getOrDefault("type", "0");
        String name = call.params.getOrDefault("name", "picture.jpg").replaceAll("[^A-Za-z0-9._-]", "_");
        return StubServer.Answer.text(200, "{\"id\":" + id + ",\"path\":\"/upload/" + type + "/" + id + "_" + name + "\"}");
    }
}
