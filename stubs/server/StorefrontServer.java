// Stands for the shop's Storefront API (a server that can't be had here): a small replacement on
// 127.0.0.1 that answers POST /api/2023-07/graphql.json with the shop's access token in
// X-Shopify-Storefront-Access-Token, body {"query": "...", "variables": {...}}. graphql-java runs
// the query against storefront.graphqls (the part of the API the app uses) over the sample shop in
// sample-shop.json; the answer is {"data": ...} shaped by the query's selections, with "errors"
// for a query that is not valid.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.Argument;
import graphql.language.Directive;
import graphql.language.Document;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.OperationDefinition;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.parser.InvalidSyntaxException;
import graphql.parser.Parser;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;

public final class StorefrontServer {

    /**
     * Only this API version is served here: a request to another version's path, which the real
     * Storefront API answers at its own /api/<version>/graphql.json address, gets 404 in this
     * stub.
     */
    public static final String API_PATH = "/api/2023-07/graphql.json";
    public static final String TOKEN_HEADER = "X-Shopify-Storefront-Access-Token";

    // The shops of the running servers by their myshopify domain: the app's backend reaches its
    // shop through these, as it would through the shop's admin API.
    private static final Map<String, SampleShop> RUNNING = new ConcurrentHashMap<>();

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final SampleShop shop;
    private final GraphQL graphQL;

    private StorefrontServer(SampleShop shop, GraphQLSchema schema) {
        this.shop = shop;
        this.graphQL = GraphQL.newGraphQL(schema).build();
    }

    /**
     * Starts the server with a fresh copy of the sample shop on 127.0.0.1 at this port (0: any
     * free port).
     */
    public static Handle start(int port) throws IOException {
        SampleShop shop = SampleShop.load("sample-shop.json");
        StorefrontServer server = new StorefrontServer(shop, schema());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One request at a time, so the shop's state needs no other locking.
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "storefront-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", server::handle);
        http.start();
        String domain = SampleShop.str(shop.shop, "myshopifyDomain");
        RUNNING.put(domain, shop);
        return new Handle(http, executor, domain, shop);
    }

    /**
     * The shop of a running server with this myshopify domain; null when none runs.
     */
    static SampleShop running(String domain) {
        return domain == null ? null : RUNNING.get(domain);
    }

    /**
     * A running server.
     */
    public static final class Handle {
        private final HttpServer http;
        private final ExecutorService executor;
        private final String domain;
        private final SampleShop shop;

        private Handle(HttpServer http, ExecutorService executor, String domain, SampleShop shop) {
            this.http = http;
            this.executor = executor;
            this.domain = domain;
            this.shop = shop;
        }

        public int port() {
            return http.getAddress().getPort();
        }

        public void stop() {
            RUNNING.remove(domain, shop);
            http.stop(0);
            executor.shutdownNow();
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!API_PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "{\"errors\":\"Not Found\"}");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"errors\":\"Method Not Allowed\"}");
                return;
            }
            // Only the public token header is checked, so a private token sent in
            // Shopify-Storefront-Private-Token gets 401 here, though the real Storefront API
            // accepts it.
            String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            if (token == null || !SampleShop.strings(shop.shop, "storefrontAccessTokens").contains(token)) {
                send(exchange, 401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
                return;
            }
            JsonObject body;
            try {
                JsonElement parsed = JsonParser.parseString(read(exchange.getRequestBody()));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                body = null;
            }
            if (body == null || !body.has("query") || !body.get("query").isJsonPrimitive()) {
                send(exchange, 400, "{\"errors\":{\"query\":\"Required parameter missing or invalid\"}}");
                return;
            }
            send(exchange, 200, GSON.toJson(execute(body)));
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"errors\":\"Internal error\"}");
        }
    }

    private Map<String, Object> execute(JsonObject body) {
        String query = body.get("query").getAsString();
        Map<String, Object> variables = body.has("variables") && body.get("variables").isJsonObject()
                ? GSON.fromJson(body.get("variables"), new TypeToken<Map<String, Object>>() {}.getType())
                : new LinkedHashMap<>();
        String operationName = body.has("operationName") && body.get("operationName").isJsonPrimitive()
                ? body.get("operationName").getAsString() : null;
        // The @inContext directive of the operation sets country and language for every field.
        String country = null;
        String language = null;
        boolean mutation = false;
        try {
            Document document = Parser.parse(query);
            for (OperationDefinition operation : document.getDefinitionsOfType(OperationDefinition.class)) {
                if (operationName == null || operationName.equals(operation.getName())) {
                    mutation = operation.getOperation() == OperationDefinition.Operation.MUTATION;
                    for (Directive directive : operation.getDirectives("inContext")) {
                        country = argument(directive.getArgument("country"), variables);
                        language = argument(directive.getArgument("language"), variables);
                    }
                    break;
                }
            }
        } catch (InvalidSyntaxException e) {
            // graphql-java reports the syntax error itself
        }
        StorefrontViews views = new StorefrontViews(shop, country, language);
        ExecutionInput input = ExecutionInput.newExecutionInput()
                .query(query)
                .variables(variables)
                .operationName(operationName)
                .root(mutation ? views.mutationRoot(country) : views.queryRoot())
                .build();
        ExecutionResult result;
        synchronized (shop) {
            result = graphQL.execute(input);
        }
        return result.toSpecification();
    }

    private static String argument(Argument argument, Map<String, Object> variables) {
        if (argument == null) {
            return null;
        }
        Value<?> value = argument.getValue();
        if (value instanceof EnumValue) {
            return ((EnumValue) value).getName();
        }
        if (value instanceof VariableReference) {
            Object variable = variables.get(((VariableReference) value).getName());
            return variable == null ? null : variable.toString();
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Schema

    // Every field reads its value from the object map its parent gave: a value, a Supplier of
    // it, or a function of the field's arguments.
    @SuppressWarnings("unchecked")
    private static final DataFetcher<Object> FIELD = env -> {
        Object source = env.getSource();
        if (!(source instanceof Map)) {
            return null;
        }
        Object value = ((Map<String, Object>) source).get(env.getFieldDefinition().getName());
        if (value instanceof Supplier) {
            return ((Supplier<Object>) value).get();
        }
        if (value instanceof Function) {
            return ((Function<DataFetchingEnvironment, Object>) value).apply(env);
        }
        return value;
    };

    // Interfaces and unions resolve to the type an object map names.
    private static final TypeResolver TYPES = env ->
            env.getSchema().getObjectType((String) ((Map<?, ?>) env.getObject()).get("__typename"));

    private static GraphQLSchema schema() {
        TypeDefinitionRegistry types;
        try (InputStream in = StorefrontServer.class.getResourceAsStream("storefront.graphqls")) {
            if (in == null) {
                throw new IllegalStateException("Missing storefront.graphqls beside " + StorefrontServer.class.getName());
            }
            types = new SchemaParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read storefront.graphqls", e);
        }
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .wiringFactory(new WiringFactory() {
                    @Override
                    public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment environment) {
                        return FIELD;
                    }

                    @Override
                    public boolean providesTypeResolver(InterfaceWiringEnvironment environment) {
                        return true;
                    }

                    @Override
                    public TypeResolver getTypeResolver(InterfaceWiringEnvironment environment) {
                        return TYPES;
                    }

                    @Override
                    public boolean providesTypeResolver(UnionWiringEnvironment environment) {
                        return true;
                    }

                    @Override
                    public TypeResolver getTypeResolver(UnionWiringEnvironment environment) {
                        return TYPES;
                    }
                })
                .scalar(textScalar("DateTime"))
                .scalar(textScalar("URL"))
                .scalar(textScalar("HTML"))
                .scalar(textScalar("JSON"))
                .scalar(decimalScalar())
                .build();
        return new SchemaGenerator().makeExecutableSchema(types, wiring);
    }

    // A scalar sent and read as text.
    private static GraphQLScalarType textScalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<String, String>() {
            @Override
            public String serialize(Object value, GraphQLContext context, Locale locale) {
                return value.toString();
            }

            @Override
            public String parseValue(Object input, GraphQLContext context, Locale locale) {
                if (!(input instanceof String)) {
                    throw new CoercingParseValueException(name + " must be a string");
                }
                return (String) input;
            }

            @Override
            public String parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                if (!(input instanceof StringValue)) {
                    throw new CoercingParseLiteralException(name + " must be a string");
                }
                return ((StringValue) input).getValue();
            }
        }).build();
    }

    // A decimal amount, sent as text such as "19.9" or "10.0"; read from text or a number.
    private static GraphQLScalarType decimalScalar() {
        return GraphQLScalarType.newScalar().name("Decimal").coercing(new Coercing<BigDecimal, String>() {
            @Override
            public String serialize(Object value, GraphQLContext context, Locale locale) {
                BigDecimal amount = new BigDecimal(value.toString()).stripTrailingZeros();
                return (amount.scale() < 1 ? amount.setScale(1) : amount).toPlainString();
            }

            @Override
            public BigDecimal parseValue(Object input, GraphQLContext context, Locale locale) {
                try {
                    return new BigDecimal(input.toString());
                } catch (NumberFormatException e) {
                    throw new CoercingParseValueException("Decimal is not a number: " + input);
                }
            }

            @Override
            public BigDecimal parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                try {
                    if (input instanceof StringValue) {
                        return new BigDecimal(((StringValue) input).getValue());
                    }
                    if (input instanceof IntValue) {
                        return new BigDecimal(((IntValue) input).getValue());
                    }
                    if (input instanceof FloatValue) {
                        return ((FloatValue) input).getValue();
                    }
                } catch (NumberFormatException e) {
                    // reported below
                }
                throw new CoercingParseLiteralException("Decimal must be a number or a numeric string");
            }
        }).build();
    }
}
