package com.solvivo.cloudstoragelibrary.View.Newtask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Map;

/**
 * A background job run by TaskManager: subclasses do the work in doInBackground with the params
 * map that TaskManager passes to execute, and hand progress and the result over as Bundles. Every
 * stage reaches the TaskListener on the main thread, and a finished or cancelled task leaves its
 * manager. Subclasses keep the (Context, TaskManager, TaskListener, Map) constructor, which
 * TaskManager calls by reflection.
 */
public abstract class GenericTask extends AsyncTask<Map<String, Object>, Bundle, Bundle> {
    protected final Context context;
    protected final TaskManager taskManager;
    protected final TaskListener listener;

    public GenericTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> params) {
        this.context = context;
        this.taskManager = taskManager;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute(this);
        }
    }

    @Override
    protected void onProgressUpdate(Bundle... values) {
        if (listener != null && values.length > 0) {
            listener.onProgressUpdate(this, values[0]);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        if (taskManager != null) {
            taskManager.deleteTask(this);
        }
        if (listener != null) {
            listener.onPostExecute(this, result);
        }
    }

    @Override
    protected void onCancelled(Bundle result) {
        if (taskManager != null) {
            taskManager.deleteTask(this);
        }
        if (listener != null) {
            listener.onCancelled(this, result);
        }
    }
}
