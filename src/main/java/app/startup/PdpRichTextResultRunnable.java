/*
 * Runs one follow-up chosen by kind; only kind 3 acts, casting result to PdpRichTextResponseDto
 * and giving its HTML to the callback with true. Any other kind does nothing.
 */
package app.startup;

import app.shopify.ResultCallback;
import io.swagger.client.model.PdpRichTextResponseDto;

/**
 * Main-thread step of a backend answer; kind 3: the product page's rich text came back as HTML,
 * which goes to the callback.
 */
public final class PdpRichTextResultRunnable implements Runnable {
    public final ResultCallback callback;
    public final Object result;
    public final int kind;

    public PdpRichTextResultRunnable(ResultCallback callback, Object result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // A result of another type throws ClassCastException here, and a null one throws
                // NullPointerException at getHtml.
                PdpRichTextResponseDto response = (PdpRichTextResponseDto) result;
                callback.onResult(true, response.getHtml());
                break;
        }
    }
}
