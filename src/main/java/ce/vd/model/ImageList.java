/*
 * Holds a JSON list of images; each item carries only its path under image_path.
 */
package ce.vd.model;

import app.json.JsonKey;

import java.util.List;

public class ImageList {
    public static class ImageItem {
        @JsonKey("image_path")
        public String imagePath;
    }

    @JsonKey("images")
    public List<ImageItem> images;
}
