package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

/** Stand-in for the host app's request callbacks; the client calls onSuccess or onFail, then onFinished. */
public final class Callback {
    private Callback() {
    }

    public static class DefaultCommonCallback<T> {
        public DefaultCommonCallback() {
        }

        public void onSuccess(T result) {
        }

        public void onFail(IRequestError error) {
        }

        public void onFinished() {
        }
    }
}
