// Stands in for LitePal (org.litepal), which Maven Central doesn't serve: stores entities (LitePalSupport
// subclasses) in Android's SQLite, see LitePalDB.
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntSupplier;

public class LitePal {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LitePal");
        thread.setDaemon(true);
        return thread;
    });

    /** conditions[0] is the where-clause, the rest its "?" values, e.g. where("uid = ?", uid). */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Saves each object (insert, or update of a row saved before) in one transaction. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = LitePalDB.tableFor(collection.iterator().next().getClass());
        boolean all = true;
        db.beginTransaction();
        try {
            for (T model : collection) {
                all &= model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return all;
    }

    /** Sets these column values on the matching rows; returns how many rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalDB.tableFor(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor updateAllAsync(Class<?> modelClass, ContentValues values, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> updateAll(modelClass, values, conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> LitePalDB.tableFor(modelClass)
                .delete(modelClass.getSimpleName(), clause(conditions), args(conditions)));
    }

    /** conditions[0]: the where-clause. */
    static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    /** conditions[1..]: the where-clause's "?" values. */
    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** Runs an update or delete on a worker thread; the listener gets the row count on the main thread. */
    public static class UpdateOrDeleteExecutor {
        private volatile UpdateOrDeleteCallback callback;

        UpdateOrDeleteExecutor(IntSupplier work) {
            worker.execute(() -> {
                int rowsAffected = work.getAsInt();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onFinish(rowsAffected);
                    }
                });
            });
        }

        public void listen(UpdateOrDeleteCallback callback) {
            this.callback = callback;
        }
    }
}
