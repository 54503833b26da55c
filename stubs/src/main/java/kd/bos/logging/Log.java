package kd.bos.logging;

import org.slf4j.Logger;

/**
 * Stand-in for the platform's log; hands on to SLF4J.
 */
public class Log {
    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void debug(String format, Object... args) {
        logger.debug(format, args);
    }

    public void error(String msg) {
        logger.error(msg);
    }
}
