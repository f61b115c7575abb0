/*
 * Lifecycle callbacks for a GenericTask: before it runs, on progress, on completion and on
 * cancellation, with data carried in Bundles.
 */
package com.solvivo.cloudstoragelibrary.View.Newtask;

import android.os.Bundle;

public interface TaskListener {
    public void onPreExecute(GenericTask task);
    public void onPostExecute(GenericTask task, Bundle result);
    public void onProgressUpdate(GenericTask task, Bundle param);
    public void onCancelled(GenericTask task, Bundle result);
}
