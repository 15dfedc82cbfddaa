// Stands for the Storefront GraphQL client: why a call brought back no response.
package storefront;

public abstract class GraphError extends Exception {

    protected GraphError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The request could not be sent or its answer not read.
     */
    public static final class NetworkError extends GraphError {
        public NetworkError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * The server answered with an HTTP status other than 2xx.
     */
    public static final class HttpError extends GraphError {
        public final int code;

        public HttpError(int code, String message) {
            super("HTTP " + code + " " + message, null);
            this.code = code;
        }
    }

    /**
     * The answer was not a GraphQL response.
     */
    public static final class ParseError extends GraphError {
        public ParseError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
