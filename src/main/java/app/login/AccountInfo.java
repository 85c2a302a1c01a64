/*
 * Holds account fields for login; only phone has an explicit JSON key.
 */
package app.login;

import app.json.JsonKey;

public class AccountInfo {
  @JsonKey("phone")
  public String phone;

  public String verifyCode;

  public String nickname;

  public int gender;

  public String avatarUrl;
}
