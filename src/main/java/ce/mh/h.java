/*
 * Static helpers that pass their argument to ce.th.l.c under the name "frame" or "completion".
 */
package ce.mh;

public final class h {
   public static final void b(ce.kh.d<?> frame) {
      ce.th.l.c(frame, "frame");
   }

   public static final void c(ce.kh.d<?> frame) {
      ce.th.l.c(frame, "frame");
   }

   /**
    * The completion is returned as the same object, only cast to the narrower type parameter.
    */
   public static final <T> ce.kh.d<T> a(ce.kh.d<? super T> completion) {
      ce.th.l.c(completion, "completion");
      return (ce.kh.d<T>)completion;
   }
}
