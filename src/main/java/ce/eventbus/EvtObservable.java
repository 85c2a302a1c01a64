package ce.eventbus;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface EvtObservable<T> extends EvtHolder<T>, EvtTyped<T> {

    /**
     * 声明对事件的观察
     * @param owner 宿主
     * @param observer 观察者
     */
    void observe(LifecycleOwner owner, EventObserver<T> observer);

    /**
     * The callback receives the observer itself along with the event value.
     */
    void observeLambda(LifecycleOwner owner, Function2<? super EventObserver<T>, ? super T, Unit> kFun);

    void setValue(T value);

    /**
     * Makes the next value set through this observable reach observers that register later too.
     */
    EvtObservable<T> sticky();

    /**
     * Not tied to any lifecycle owner; removeObserver is the way to detach it.
     */
    void observeForever(EventObserver<T> observer);

    void observeForeverLambda(Function2<? super EventObserver<T>, ? super T, Unit> observer);

    void removeObserver(EventObserver<T> eventObserver);

}
