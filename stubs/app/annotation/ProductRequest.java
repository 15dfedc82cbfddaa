// Stands for the Storefront GraphQL client: a GraphQL ID (a global id such as
// "gid://shopify/Product/1"), sent as a quoted string.
package app.annotation;

import java.io.Serializable;

public final class ProductRequest implements Serializable {

    public final String value;

    public ProductRequest(String value) {
        if (value == null) {
            throw new NullPointerException("id can't be null");
        }
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProductRequest && this.value.equals(((ProductRequest) other).value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
