/* Replacement of the personal utility library's ApiClient, which can't be had. */
package com.carlosefonseca.common;

import bolts.Task;

public interface ApiClient {
    /** The answer of the URL parsed into the class. silent keeps a failure out of the log. */
    <T> Task<T> get(String url, Class<T> resultClass, boolean silent);

    /** Posts the object as JSON; the answer parsed into the class. */
    <T> Task<T> post(String url, Object param, Class<T> resultClass);

    /** The local copy of that name parsed into the class. */
    <T> Task<T> load(String name, Class<T> resultClass);
}
