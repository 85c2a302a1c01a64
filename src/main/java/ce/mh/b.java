/*
 * Boxes primitive boolean and int values into their wrapper objects.
 */
package ce.mh;

public final class b {
   public final static Boolean a(boolean value) {
      return value;
   }


   /**
    * Each call creates a new Integer instance rather than using a cached one.
    */
   public final static Integer a(int value) {
      return new Integer(value);
   }

}
