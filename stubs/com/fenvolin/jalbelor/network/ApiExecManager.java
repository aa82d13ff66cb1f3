package com.fenvolin.jalbelor.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the host app's network client: sends requests over HTTP to the stand-in server
 * (base URL from the system property "statistics.server", loopback by default). A thor request is
 * a POST of the params as a JSON object to {@code <base>/<service>/<method>/<version>}; the answer
 * is {@code {"status":{"code":0,"message":"..."},"result":...}}. The callback runs on the main
 * thread: onSuccess or onFail, then onFinished.
 */
public class ApiExecManager {
    private static final ApiExecManager INSTANCE = new ApiExecManager();
    /** Requests from submit until their main-thread delivery has run. */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-network");
        t.setDaemon(true);
        return t;
    });

    public static ApiExecManager getInstance() {
        return INSTANCE;
    }

    /** True when no request is in flight and no callback delivery is still queued. */
    public static boolean isIdle() {
        return IN_FLIGHT.get() == 0;
    }

    public <T> void asyncThorRequest(String service, String method, String version, Map<String, ?> params,
                                     Callback.DefaultCommonCallback<T> callback) {
        String body = JSON.toJSONString(params == null ? Collections.emptyMap() : params);
        submit(thorUrl(service, method, version), body, false, resultType(callback), callback);
    }

    public <T> void asyncThorRequest(String service, String method, String version, JsonElement params,
                                     Callback.DefaultCommonCallback<T> callback) {
        String body = params == null || params.isJsonNull() ? "{}" : params.toString();
        submit(thorUrl(service, method, version), body, false, resultType(callback), callback);
    }

    /** For a caller that names the result class itself (the Kotlin request chain). */
    public <T> void asyncThorRequest(String service, String method, String version, Map<String, ?> params,
                                     Type resultType, Callback.DefaultCommonCallback<T> callback) {
        String body = JSON.toJSONString(params == null ? Collections.emptyMap() : params);
        submit(thorUrl(service, method, version), body, false, resultType, callback);
    }

    /** The callback gets the whole answer body (the caller reads "result" from it itself). */
    public void asyncEncryptRequest(String url, Map<String, String> params, Callback.DefaultCommonCallback<String> callback) {
        String body = JSON.toJSONString(params == null ? Collections.emptyMap() : params);
        submit(url, body, true, String.class, callback);
    }

    private static String thorUrl(String service, String method, String version) {
        return ApiUrl.base() + "/" + orEmpty(service) + "/" + orEmpty(method) + "/" + orEmpty(version);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private <T> void submit(String url, String body, boolean wholeBody, Type type, Callback.DefaultCommonCallback<T> callback) {
        IN_FLIGHT.incrementAndGet();
        try {
            EXECUTOR.execute(() -> {
                Outcome outcome;
                try {
                    outcome = call(url, body, wholeBody, type);
                } catch (Throwable t) {
                    outcome = Outcome.failure("Request to " + url + " failed: " + t);
                }
                Outcome result = outcome;
                try {
                    if (!new Handler(Looper.getMainLooper()).post(() -> deliver(callback, result))) {
                        IN_FLIGHT.decrementAndGet();
                    }
                } catch (RuntimeException e) {
                    IN_FLIGHT.decrementAndGet();
                    throw e;
                }
            });
        } catch (RuntimeException e) {
            IN_FLIGHT.decrementAndGet();
            throw e;
        }
    }

    /** Runs on the main thread. Exceptions from the callback propagate. */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(Callback.DefaultCommonCallback<T> callback, Outcome outcome) {
        try {
            if (callback != null) {
                if (outcome.error == null) {
                    callback.onSuccess((T) outcome.value);
                } else {
                    callback.onFail(outcome.error);
                }
                callback.onFinished();
            }
        } finally {
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static Outcome call(String url, String body, boolean wholeBody, Type type) {
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(30_000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                text = read(in);
                if (code < 200 || code >= 300) {
                    String detail = text.trim();
                    return Outcome.failure("Server answered HTTP " + code + (detail.isEmpty() ? "" : ": " + detail)
                            + " (" + url + ")");
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return Outcome.failure("Network error for " + url + ": " + e);
        }

        JsonElement result;
        try {
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject()) {
                return Outcome.failure("Answer from " + url + " is not a JSON object");
            }
            JsonObject envelope = root.getAsJsonObject();
            JsonElement status = envelope.get("status");
            if (status == null || !status.isJsonObject()
                    || !status.getAsJsonObject().has("code") || status.getAsJsonObject().get("code").isJsonNull()) {
                return Outcome.failure("Answer from " + url + " has no status code");
            }
            int code = status.getAsJsonObject().get("code").getAsInt();
            if (code != 0) {
                JsonElement message = status.getAsJsonObject().get("message");
                String messageText = message == null || message.isJsonNull() ? "" : message.getAsString();
                return Outcome.failure(messageText.isEmpty() ? "Request failed (code " + code + ")" : messageText);
            }
            result = envelope.get("result");
        } catch (RuntimeException e) {
            return Outcome.failure("Could not read the answer from " + url + ": " + e.getMessage());
        }
        if (wholeBody) {
            return Outcome.success(text);
        }
        String resultText = result == null || result.isJsonNull() ? null : result.toString();
        try {
            return Outcome.success(convert(resultText, type));
        } catch (RuntimeException e) {
            return Outcome.failure("Could not parse the result from " + url + " as " + type.getTypeName()
                    + ": " + e.getMessage());
        }
    }

    /** String (or an unknown type) gets the result's JSON text; other types are parsed. */
    private static Object convert(String resultText, Type type) {
        if (resultText == null || type == String.class) {
            return resultText;
        }
        Class<?> raw = rawClass(type);
        HttpResponseParser parser = raw == null ? null : raw.getAnnotation(HttpResponseParser.class);
        if (parser != null && parser.parser() == ApiGsonParser.class) {
            return ApiGsonParser.parse(resultText, type);
        }
        return JSON.parseObject(resultText, type);
    }

    /** T of the callback's DefaultCommonCallback&lt;T&gt; superclass; String when it cannot be told. */
    private static Type resultType(Object callback) {
        Class<?> c = callback == null ? null : callback.getClass();
        while (c != null && c != Callback.DefaultCommonCallback.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == Callback.DefaultCommonCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType || arg instanceof GenericArrayType) {
                    return arg;
                }
                return String.class;
            }
            c = c.getSuperclass();
        }
        return String.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() instanceof Class) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static final class Outcome {
        final Object value;
        final IRequestError error;

        private Outcome(Object value, IRequestError error) {
            this.value = value;
            this.error = error;
        }

        static Outcome success(Object value) {
            return new Outcome(value, null);
        }

        static Outcome failure(String message) {
            return new Outcome(null, new RequestError(message));
        }
    }

    private static final class RequestError implements IRequestError {
        private final String message;

        RequestError(String message) {
            this.message = message;
        }

        @Override
        public String getErrorMsg() {
            return message;
        }

        @Override
        public String toString() {
            return message;
        }
    }
}
