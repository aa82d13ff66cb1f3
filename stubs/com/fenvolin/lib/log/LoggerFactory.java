/** Stand-in for the host's logging library: hands out loggers by name. */
package com.fenvolin.lib.log;

public class LoggerFactory {
    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}
