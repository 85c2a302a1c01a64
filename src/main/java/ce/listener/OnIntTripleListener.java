/*
 * Callback receiving three int values, named year, month and day, at once.
 */
package ce.listener;

/** 获得三个int类型值事件 */
public interface OnIntTripleListener
{
    void onValuesChanged(int year, int month, int day);
}
