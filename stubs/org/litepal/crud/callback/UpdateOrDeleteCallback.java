// Stands in for LitePal's async callback (org.litepal.crud.callback), which Maven Central doesn't serve.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    /** On the main thread, with the number of rows updated or deleted. */
    void onFinish(int rowsAffected);
}
