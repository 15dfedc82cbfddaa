// Stands for the logging library's sink interface: a destination that log records with
// java.util.logging levels are handed to (AndroidLogHandler is the app's Android one).
package logging;

import java.util.logging.Level;

public interface LogSink {

    void log(Level level, String message);

    void log(Level level, String message, Throwable error);
}
