/*
 * Shared integer constants zero, sixteen and eighteen for the course calendar package.
 */
package app.course.calendar;

public class CodeConstants {

    public static final int VALUE_ZERO = 0;
    public static final int VALUE_SIXTEEN = 16;
    public static final int VALUE_EIGHTEEN = 18;
}
