package app.ui.base2;

import ce.ui.AbstractFragment;

/**
 * Page base that tags the network requests a page makes, so the page can cancel them when it
 * goes away.
 */
public abstract class BaseFragmentParent extends AbstractFragment {

    /**
     * Unique per page instance.
     */
    public final String mReqTag = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
}
