/*
 * Dispatches data to the head of a handler chain. The builder links nodes in append order. The
 * dispatcher passes each datum only to the first node and leaves any forwarding to the nodes
 * themselves.
 */
package ce.loader;

/**
 * 事件分发器
 */

public class Dispatcher<D> {

    public ChainHandler<D> chain;

    public Dispatcher(ChainHandler<D> chain) {
        this.chain = chain;
    }

    public void dispatch(D data) {
        // If the builder had no nodes, chain is null and this throws NullPointerException.
        chain.handle(data);
    }

    public static class Builder<D> {
        public ChainHandler<D> first = null;
        public ChainHandler<D> last = null;

        /**
         * 在链尾追加新的节点
         */
        public Builder<D> append(ChainHandler<D> node) {
            // The first node appended becomes the head. Later nodes link after the current tail,
            // so last is non-null whenever first is.
            if (first == null) {
                first = node;
            } else {
                last.setNext(node);
            }
            last = node;
            return this;
        }

        public Dispatcher<D> build() {
            return new Dispatcher<>(first);
        }
    }


}
