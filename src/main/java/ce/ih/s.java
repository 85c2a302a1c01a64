package ce.ih;

import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public final class s {

    private s() {
    }

    /**
     * Sorts the indices from the highest down, so that removing them one by one from a list
     * leaves the lower ones pointing at the same items.
     */
    public static void k(List<Integer> indices) {
        Collections.sort(indices, Collections.<Integer>reverseOrder());
    }
}
