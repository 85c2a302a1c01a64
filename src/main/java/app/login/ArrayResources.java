/*
 * Integer ids that name array resources, with one static final field for each array.
 */
package app.login;

public final class ArrayResources {
  public static final int china_numbers = 2130903040;

  public static final int day_by = 2130903041;

  public static final int login_guide_pages;

  public static final int next_days = 2130903043;

  public static final int next_months = 2130903044;

  public static final int next_weeks = 2130903045;

  public static final int past_days = 2130903046;

  public static final int past_months = 2130903047;

  public static final int past_weeks = 2130903048;

  public static final int school_degrees = 2130903049;

  public static final int share_icons = 2130903050;

  public static final int share_strings = 2130903051;

  public static final int simplest_week = 2130903052;

  public static final int week = 2130903053;

  public static final int week_array = 2130903054;

  static {
    // Because this value is assigned in the static block, login_guide_pages is not a compile-time
    // constant, so callers read the field at run time instead of inlining the number.
    login_guide_pages = 2130903042;
  }
}
