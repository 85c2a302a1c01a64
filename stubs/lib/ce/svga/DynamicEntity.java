// Stand-in (stubs/lib) for the SVGA player's dynamic entity (the SVGA player is not served): the texts
// to draw into an animation's images, by image key. The stand-in player draws none of them.
package ce.svga;

import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class DynamicEntity {

    private final Map<String, StaticLayout> texts = new HashMap<>();

    public void setDynamicText(StaticLayout layout, String imageKey) {
        texts.put(imageKey, layout);
    }
}
