// Stands for the HTTP layer under the Storefront GraphQL client: the address requests go to.
package http;

public final class Endpoint {

    public final String url;

    public Endpoint(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return this.url;
    }
}
