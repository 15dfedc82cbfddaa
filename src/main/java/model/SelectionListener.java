/*
 * Implementers must handle both methods. A picker calls whichever method fits the kind of result
 * it has.
 */
package model;

/**
 * Receives what was picked in a picker: a plain value such as a currency or language code, or a
 * picked entry.
 */
public interface SelectionListener {

    void onStringReceived(String value);

    void onObjectReceived(SelectionItem item);
}
