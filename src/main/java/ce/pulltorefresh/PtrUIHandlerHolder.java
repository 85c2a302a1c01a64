/*
 * Chains PtrUIHandler instances in a singly linked list whose head also acts as a PtrUIHandler.
 * Each callback on a node is passed on to that node's handler and then to every node after it.
 * addHandler fills an empty head, skips a handler that is already in the chain and otherwise
 * appends a new node at the tail.
 */
package ce.pulltorefresh;

import ce.indicator.RefreshIndicator;

public class PtrUIHandlerHolder implements PtrUIHandler {

    /**
     * A null handler marks an empty node, and dispatch skips it.
     */
    public PtrUIHandler mHandler;
    /**
     * This is the next node in the chain, or null at the tail.
     */
    public PtrUIHandlerHolder mNext;

    public static void addHandler(PtrUIHandlerHolder head, PtrUIHandler handler) {
        if (handler == null) {
            return;
        }
        if (head == null) {
            return;
        }
        // A fresh head from newHolder is empty, so the first handler goes into it and no new node
        // is made.
        if (head.mHandler == null) {
            head.mHandler = handler;
            return;
        }
        // Walks to the tail, checking each node by reference. Example: adding A, then B, then A
        // again gives the chain A then B.
        while (true) {
            if (head.containsHandler(handler)) {
                break;
            }
            if (head.mNext != null) {
                head = head.mNext;
                continue;
            }
            PtrUIHandlerHolder newHolder = new PtrUIHandlerHolder();
            newHolder.mHandler = handler;
            head.mNext = newHolder;
            break;
        }
    }

    public static PtrUIHandlerHolder newHolder() {
        return new PtrUIHandlerHolder();
    }

    public final PtrUIHandler getHandler() {
        return mHandler;
    }

    public boolean hasHandler() {
        return mHandler != null;
    }

    @Override
    public void onUIReset(PtrLayoutBase frame) {
        PtrUIHandlerHolder current = this;
        while (current != null) {
            PtrUIHandler handler = current.getHandler();
            if (handler != null) {
                handler.onUIReset(frame);
            }
            current = current.mNext;
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrLayoutBase frame) {
        // This is the only callback that stops when the head node is empty.
        if (!hasHandler())
            return;
        PtrUIHandlerHolder current = this;
        while (current != null) {
            PtrUIHandler handler = current.getHandler();
            if (handler != null) {
                handler.onUIRefreshPrepare(frame);
            }
            current = current.mNext;
        }
    }

    @Override
    public void onUIRefreshBegin(PtrLayoutBase frame) {
        PtrUIHandlerHolder current = this;
        while (current != null) {
            PtrUIHandler handler = current.getHandler();
            if (handler != null) {
                handler.onUIRefreshBegin(frame);
            }
            current = current.mNext;
        }
    }

    @Override
    public void onUIRefreshComplete(PtrLayoutBase frame) {
        PtrUIHandlerHolder current = this;
        while (current != null) {
            PtrUIHandler handler = current.getHandler();
            if (handler != null) {
                handler.onUIRefreshComplete(frame);
            }
            current = current.mNext;
        }
    }

    @Override
    public void onUIPositionChanged(PtrLayoutBase frame, boolean isUnderTouch, byte status, RefreshIndicator indicatorProvider) {
        PtrUIHandlerHolder current = this;
        while (current != null) {
            PtrUIHandler handler = current.getHandler();
            if (handler != null) {
                handler.onUIPositionChanged(frame, isUnderTouch, status, indicatorProvider);
            }
            current = current.mNext;
        }
    }

    public final boolean containsHandler(PtrUIHandler handler) {
        // Compares by reference, so an equal but separate handler object counts as different.
        return mHandler != null && mHandler == handler;
    }
}
