/*
 * Subclass of a that is tied to the context ce.kh.h.a.
 */
package ce.mh;

public abstract class j extends a {
   public j(ce.kh.d<Object> completion) {
      super(completion);
      // A null completion passes this check, while a completion with any other context throws.
      if (completion != null && completion.getContext() != ce.kh.h.a) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public ce.kh.g getContext() {
      return ce.kh.h.a;
   }
}
