// Stands in for AgentWeb's WebLifeCycle (com.just.agentweb): pauses, resumes and destroys the page's web view along
// with its screen.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
