/*
 * Base for tasks that run, post other runnables and can be stopped.
 */
package ce.pulltorefresh;

public abstract class RunnableTask implements Runnable {
    public abstract void execute();

    public abstract void postRunnable(Runnable runnable);

    public abstract void stop();
}
