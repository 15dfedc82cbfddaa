package analytics;

import app.ui.LoadIndicator;

/**
 * Told when a page of a list has come back, so its loading state can end.
 */
public interface LoadCallback extends LoadIndicator {
}
