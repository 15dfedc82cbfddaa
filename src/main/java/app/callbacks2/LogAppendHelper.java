/*
 * Static helpers: appendLog tracks a screen view named by the page type on the given logger and
 * returns the shared manager, while appendNested appends an annotation's text to value and then
 * value to buffer.
 */
package app.callbacks2;

import analytics.AnalyticsManager;

import app.annotation.AnnotationBase;

public final class LogAppendHelper {

    public static AnalyticsManager appendLog(AnalyticsManager.PageType pageType, AnalyticsManager logger) {
        logger.trackScreenView(pageType.toString());
        return AnalyticsManager.getInstance();
    }

    public static void appendNested(AnnotationBase annotation, StringBuilder value, StringBuilder buffer) {
        value.append(annotation.toString());
        buffer.append(value.toString());
    }
}
