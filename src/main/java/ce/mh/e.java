/*
 * Frame interface that exposes a caller frame and a stack trace element.
 */
package ce.mh;

public interface e {
   e getCallerFrame();

   StackTraceElement getStackTraceElement();
}
