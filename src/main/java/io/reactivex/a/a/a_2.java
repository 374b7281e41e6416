package io.reactivex.a.a;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Holds optional hooks that create or replace {@link Scheduler} instances.
 * <p>The hooks should produce non-null {@link Scheduler} instances, otherwise a
 * {@link NullPointerException} is thrown.</p>
 */
public final class a_2 {
    /**
     * Static holder only; reflection that calls this constructor gets an AssertionError.
     */
    private a_2() {
        throw new AssertionError("No instances.");
    }

    /**
     * Hook that creates a scheduler from its {@code Callable<Scheduler>}.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> a;

    /**
     * Hook that may replace a requested scheduler.
     */
    private static volatile Function<Scheduler, Scheduler> b;

    /**
     * Sets the hook that creates a scheduler from its {@code Callable<Scheduler>}.
     *
     * @param handler the hook function to set, null allowed
     */
    public static void a(Function<Callable<Scheduler>, Scheduler> handler) {
        a = handler;
    }

    /**
     * Creates the scheduler through the creation hook, or by calling the
     * callable directly when no hook is set.
     *
     * @param requested the callable producing the scheduler
     * @return the created scheduler
     */
    public static Scheduler a(Callable<Scheduler> requested) {
        if (requested == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The hook is read once into a local so a concurrent reset cannot make it null between the
        // check and the call.
        Function<Callable<Scheduler>, Scheduler> f = a;
        if (f == null) {
            return b(requested);
        }
        return a(f, requested);
    }

    /**
     * Sets the hook that may replace a requested scheduler.
     *
     * @param handler the hook function to set, null resets to default behavior
     */
    public static void b(Function<Scheduler, Scheduler> handler) {
        b = handler;
    }

    /**
     * Passes the scheduler through the replacement hook, if one is set.
     *
     * @param requested the requested Scheduler
     * @return the returned scheduler
     */
    public static Scheduler a(Scheduler requested) {
        if (requested == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Copied to a local for the same reason: the volatile field may change while this runs.
        Function<Scheduler, Scheduler> f = b;
        if (f == null) {
            return requested;
        }
        return a(f, requested);
    }

    /**
     * Removes/resets all hooks so the default behavior will be used afterwards.
     */
    public static void a() {
        // The casts pick the setter overloads rather than the Callable or Scheduler getters.
        a((Function<Callable<Scheduler>, Scheduler>) null);
        b((Function<Scheduler, Scheduler>) null);
    }

    /**
     * Calls the callable and returns its non-null result.
     *
     * @param requested the callable producing the scheduler
     * @return the scheduler returned by the callable
     */
    static Scheduler b(Callable<Scheduler> requested) {
        try {
            Scheduler scheduler = requested.call();

            // A callable returning null fails here instead of later inside the operator that uses
            // the scheduler.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }

            return scheduler;
        } catch (Throwable ex) {
            // Checked exceptions from call() are wrapped as unchecked; errors and runtime
            // exceptions are rethrown as is.
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Calls the given hook function with the callable and returns its non-null result.
     *
     * @param f         the hook function
     * @param requested the callable producing the scheduler
     * @return the scheduler returned by the hook
     */
    static Scheduler a(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> requested) {
        // raw call so the generic overload is chosen instead of this method
        Scheduler scheduler = (Scheduler) a((Function) f, (Object) requested);

        // A hook returning null is rejected the same way as a null from the callable.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }

        return scheduler;
    }

    /**
     * Calls the given hook function.
     *
     * @param f the hook function
     * @param t the original value
     * @return the value returned by the hook
     */
    static <T, R> R a(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            // Exceptions.propagate wraps checked exceptions so the hooks can be called without a
            // throws clause.
            throw Exceptions.propagate(ex);
        }
    }
}
