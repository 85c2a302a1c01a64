/*
 * Continuation base class that keeps a context and caches an intercepted form of itself. If no
 * context is given, it is taken from the completion, and it stays null when the completion is
 * null. intercepted asks the context element under ce.kh.e.ba to interceptContinuation this
 * object, falls back to this object, and caches the result. releaseIntercepted returns a cached
 * value that differs from this object to releaseInterceptedContinuation and then stores c.a.
 */
package ce.mh;

public abstract class d extends a {
   public final ce.kh.g _context;
   public transient ce.kh.d<Object> intercepted;

   public d(ce.kh.d<Object> completion) {
      this(completion, completion != null ? completion.getContext() : null);
   }

   public d(ce.kh.d<Object> completion, ce.kh.g context) {
      super(completion);
      this._context = context;
   }

   @Override
   public ce.kh.g getContext() {
      ce.kh.g context = this._context;
      ce.th.l.a(context);
      return context;
   }

   public final ce.kh.d<Object> intercepted() {
      ce.kh.d intercepted = this.intercepted;
      // The lookup happens only once, and later calls return the cached value until
      // releaseIntercepted replaces it.
      if (intercepted == null) {
         ce.kh.e interceptor = this.getContext().get(ce.kh.e.ba);
         if (interceptor != null) {
            intercepted = interceptor.interceptContinuation(this);
         }
         if (intercepted == null) {
            intercepted = this;
         }
         this.intercepted = intercepted;
      }

      return intercepted;
   }

   @Override
   public void releaseIntercepted() {
      ce.kh.d<Object> intercepted = this.intercepted;
      // When no interception took place, the cached value is this object itself, so nothing is
      // handed back.
      if (intercepted != null && intercepted != this) {
         ce.kh.g.b element = this.getContext().get(ce.kh.e.ba);
         ce.th.l.a(element);
         ((ce.kh.e)element).releaseInterceptedContinuation(intercepted);
      }

      this.intercepted = c.a;
   }
}
