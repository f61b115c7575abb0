/*
 * Declares callbacks for reporting a job's start, progress, indeterminate mode, success, failure,
 * cancellation and availability.
 */
package com.solvivo.cloudstoragelibrary.View.Newtask;

public interface Feedback {
    void failed(CharSequence s);
    void cancel(CharSequence s);
    void success();
    void success(CharSequence s);
    void setIndeterminate(boolean b);
    void start(CharSequence s);
    void update(Object value);
    boolean isAvailable();
}
