package com.fenvolin.jalbelor.network.api;

/** Stand-in for the host app's request error: the readable message of a failed request. */
public interface IRequestError {
    String getErrorMsg();
}
