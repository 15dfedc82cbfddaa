// Stand-in for Realm's internal TableQuery (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.internal;

import io.realm.RealmAny;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.LongPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The conditions of a query on one table. Conditions are joined with AND; or() starts another
 * alternative of the current group, and group()/endGroup() nest a group as one condition.
 */
public class TableQuery {
    private static final Pattern RAW_PREDICATE = Pattern.compile("^((?:\\\\ |\\S)+)\\s+(==|=|!=)\\s+\\$(\\d+)$");

    public final RealmAnyNativeFunctions realmAnyNativeFunctions = new RealmAnyNativeFunctions();
    public boolean queryValidated = true;

    private final Table table;
    // Each group is a list of alternatives; each alternative is a list of conditions.
    private final Deque<List<List<LongPredicate>>> groups = new ArrayDeque<>();

    public TableQuery(Table table) {
        this.table = table;
        groups.push(newGroup());
    }

    private static List<List<LongPredicate>> newGroup() {
        List<List<LongPredicate>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private void add(LongPredicate condition) {
        List<List<LongPredicate>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
    }

    public TableQuery group() {
        groups.push(newGroup());
        queryValidated = false;
        return this;
    }

    public TableQuery endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Missing begin group");
        }
        List<List<LongPredicate>> group = groups.pop();
        add(key -> matches(group, key));
        queryValidated = false;
        return this;
    }

    public TableQuery or() {
        groups.peek().add(new ArrayList<>());
        queryValidated = false;
        return this;
    }

    public TableQuery equalTo(String fieldName, Object value) {
        long columnKey = getColumnKey(fieldName);
        add(key -> Table.valueEquals(table.getValue(columnKey, key), value));
        return this;
    }

    public TableQuery notEqualTo(String fieldName, Object value) {
        long columnKey = getColumnKey(fieldName);
        add(key -> !Table.valueEquals(table.getValue(columnKey, key), value));
        return this;
    }

    public TableQuery isNull(String fieldName) {
        long columnKey = getColumnKey(fieldName);
        add(key -> table.getValue(columnKey, key) == null);
        return this;
    }

    /**
     * Adds a condition written as "field op $n", op being =, == or !=, $n the n-th argument.
     */
    public void rawPredicate(OsKeyPathMapping mapping, String predicate, RealmAny... args) {
        // Only a single comparison of the form 'field op $n' with =, == or != is accepted here,
        // and any other text throws; Realm's own rawPredicate parses its whole query language.
        // E.g. "first\ name == $0" with args[0] holding the string red becomes equalTo("first
        // name", "red").
        Matcher matcher = RAW_PREDICATE.matcher(predicate.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Illegal Argument: Invalid predicate: '" + predicate + "'");
        }
        String fieldName = matcher.group(1).replace("\\ ", " ");
        Object value = args[Integer.parseInt(matcher.group(3))].getValue(Object.class);
        if (matcher.group(2).equals("!=")) {
            notEqualTo(fieldName, value);
        } else {
            equalTo(fieldName, value);
        }
    }

    public static String escapeFieldName(String fieldName) {
        return fieldName.replace(" ", "\\ ");
    }

    public void validateQuery() {
        if (!queryValidated) {
            if (groups.size() != 1) {
                throw new UnsupportedOperationException("Missing end group");
            }
            queryValidated = true;
        }
    }

    /**
     * The keys of the matching objects, in table order.
     */
    public List<Long> findAll() {
        validateQuery();
        List<List<LongPredicate>> top = groups.peek();
        List<Long> result = new ArrayList<>();
        for (long key : table.getObjectKeys()) {
            if (matches(top, key)) {
                result.add(key);
            }
        }
        return result;
    }

    private static boolean matches(List<List<LongPredicate>> group, long key) {
        for (List<LongPredicate> alternative : group) {
            boolean all = true;
            for (LongPredicate condition : alternative) {
                if (!condition.test(key)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private long getColumnKey(String fieldName) {
        long columnKey = table.getColumnKey(fieldName);
        if (columnKey == Table.NO_MATCH) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + table.getClassName() + "'.");
        }
        return columnKey;
    }
}
