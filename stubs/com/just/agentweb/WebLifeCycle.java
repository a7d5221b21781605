package com.just.agentweb;

/**
 * Stand-in for the web view library's lifecycle hook: onDestroy takes the web view out of its
 * parent and destroys it.
 */
public interface WebLifeCycle {
    void onDestroy();
}
