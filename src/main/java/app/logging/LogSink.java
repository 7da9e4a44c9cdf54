/*
 * Log target: log takes a level, three strings, a list and a throwable.
 */
package app.logging;

import java.util.List;

public interface LogSink {

    public abstract void log(int i, String s, String s1, String s2, List list, Throwable throwable);
    public abstract boolean isLoggable(int i);
}
