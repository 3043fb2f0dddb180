/*
 * Holds disposables until the container itself is disposed, then disposes every held item once;
 * anything added after that point is disposed at once instead of stored. A volatile flag is read
 * before and again inside a lock on the instance, so calls on an already disposed container skip
 * locking. The list is created lazily on the first add. It is detached under the lock by dispose,
 * and its items are disposed outside the lock. remove detaches and disposes an item, while delete
 * only detaches it.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other Disposables.
 * 一次性容器，可以容纳多个其他一次性容器。
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The container holding the disposables.
     */
    List<Disposable> disposables;

    /**
     * 表示此容器是否已被处理的标志。
     */
    volatile boolean disposed;

    /**
     * Removes the disposable and calls dispose() on it.
     *
     * @param d the disposable to remove
     * @return true if the disposable was removed and disposed
     */
    @Override
    public boolean remove(Disposable d) {
        // Only an item that was still held gets disposed; delete() alone never disposes.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        // Second check under the lock covers a dispose that ran between the unlocked read and
        // acquiring the monitor.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        // An item refused because the container is disposed is disposed here, so the caller need
        // not clean it up.
        d.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            // List removal drops only the first equal entry, so an item added twice stays held
            // after one delete.
            if (ds == null || !ds.remove(d)) {
                return false;
            }
        }
        return true;
    }

    void disposeAll(List<Disposable> ds) {
        if (ds == null) {
            return;
        }

        List<Throwable> errors = null;

        for (Disposable d : ds) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Fatal errors propagate at once and skip the remaining items; other failures are
                // collected so every item still gets disposed.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            // One failure is rethrown through ExceptionHelper.wrapOrThrow, two or more become a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        List<Disposable> ds;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Setting the flag and taking the list in one locked step means a concurrent add is
            // refused and no item can be disposed twice.
            disposed = true;
            ds = disposables;
            disposables = null;
        }

        // Items are disposed after the lock is released, so their dispose code never runs while
        // holding this monitor.
        disposeAll(ds);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
