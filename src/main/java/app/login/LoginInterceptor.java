/*
 * Routing interceptor that lets navigation through: process calls onContinue whether or not bit 0
 * of the postcard's extra flags is set.
 */
package app.login;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "loginIcp", priority = 8)
public final class LoginInterceptor implements IInterceptor {
  public void init(android.content.Context context) {
    java.lang.Object[] logArgs = new java.lang.Object[2];
    logArgs[0] = "LoginInterceptor";
    logArgs[1] = "init";
  }

  public void process(com.alibaba.android.arouter.facade.Postcard postcard, com.alibaba.android.arouter.facade.callback.InterceptorCallback callback) {
    // A null postcard counts as extra 0 and reaches the second branch. A null callback makes
    // either path return without continuing.
    if (((postcard != null ? postcard.getExtra() : 0) & 1) > 0) {
      if (callback != null) {
        callback.onContinue(postcard);
      }
      return;
    }
    if (callback != null) {
      callback.onContinue(postcard);
    }
  }
}
