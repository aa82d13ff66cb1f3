package com.fenvolin.jalbelor.network.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for the host app's Gson parser: models marked with it are read with plain Gson. */
public class ApiGsonParser {
    public static Object parse(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
