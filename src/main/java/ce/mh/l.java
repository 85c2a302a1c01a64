/*
 * Base class with a fixed arity, which getArity reports. toString renders through y.a when no
 * completion was given and otherwise defers to the superclass.
 */
package ce.mh;

import app.util.kotlin.y;

public abstract class l extends d implements ce.th.h<Object>, k {
   public final int arity;

   public l(int arity) {
      this(arity, null);
   }

   public l(int arity, ce.kh.d<Object> completion) {
      super(completion);
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      String rendered;
      // A missing completion picks the lambda-style rendering from y.a, and anything else uses the
      // inherited text.
      if (this.getCompletion() == null) {
         rendered = y.a(this);
         ce.th.l.b(rendered, "Reflection.renderLambdaToString(this)");
      } else {
         rendered = super.toString();
      }

      return rendered;
   }
}
