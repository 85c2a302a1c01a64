/*
 * Callback handing an untyped Object to its implementer, which must cast it itself.
 */
package ce.listener;

/** 获得object类型事件 */
public interface OnObjectListener
{
    void onSelected(Object o);
}
