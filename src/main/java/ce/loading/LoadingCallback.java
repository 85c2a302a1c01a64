package ce.loading;

import androidx.annotation.NonNull;

/**
 * 加载对话框的一些操作
 */

public interface LoadingCallback {

    /**
     * 当开始请求任务时弹出加载框
     */
    void onStart();

    /**
     * 关闭加载对话框
     */
    void dismissLoading();

    /**
     * 设置加载消息
     */
    void setLoadingMessage(@NonNull CharSequence message);

    /**
     * 当有异常时关闭
     */
    void dismissOnError(Exception e);

    /**
     * 加载对话框是否可以取消
     */
    void setCancelable(boolean cancel);
}
