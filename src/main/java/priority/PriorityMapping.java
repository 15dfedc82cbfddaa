/*
 * Converts between Priority constants and small integers in both directions. The static block
 * fills the forward map first and builds the reverse SparseArray from it, so both start with the
 * same three pairs.
 */
package priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import transport.Priority;

public final class PriorityMapping {

    public static SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static HashMap<Priority, Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        for (Priority priority : priorityToValue.keySet()) {
            // HashMap iteration order is unspecified, and SparseArray.append still puts keys that
            // arrive out of order in sorted position.
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static int toValue(@NonNull Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            // Reached only for a Priority not put in the static block above.
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }

        return value;
    }

    @NonNull
    public static Priority fromValue(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            // For example, fromValue(3) throws, since only 0, 1 and 2 are mapped.
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }

        return priority;
    }

}
