// Stands for the Storefront GraphQL client: a parsed GraphQL response, its data and its errors.
package storefront;

import java.util.List;

import app.annotation.CustomerAccessRequest;
import app.annotation.ScriptError;

public final class ApiResponse<T extends CustomerAccessRequest> {

    // Null when the server sent no data, for example when every field failed.
    public final T data;
    public final List<ScriptError> errors;
    public final boolean hasErrors;

    public ApiResponse(T data, List<ScriptError> errors) {
        this.data = data;
        this.errors = errors;
        this.hasErrors = !errors.isEmpty();
    }
}
