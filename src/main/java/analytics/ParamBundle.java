/*
 * Collects key-value pairs in an ArrayMap and converts them to an Android Bundle, choosing the
 * typed put method from each value's runtime type.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;

public class ParamBundle {

  /**
   * Filled directly by callers; keys are unique, so putting a key twice keeps only the last value.
   */
  public ArrayMap<String, Object> values = new ArrayMap<String, Object>();

  public ParamBundle() {
  }

  public Bundle toBundle() {
    Bundle bnd = new Bundle();
    // The ArrayMap values view follows index order, so valuesArray[i] pairs with keyAt(i).
    for (int i = 0; i < this.values.values().size(); i++) {
      Object[] valuesArray = this.values.values().toArray();
      // Checks run in order and the first match wins. An ArrayList is stored as a String list
      // whatever its elements, and a value that is both Serializable and Parcelable goes in with
      // putSerializable. A null value, or a type matching no branch, is left out of the Bundle.
      if (valuesArray[i] instanceof Integer) {
        bnd.putInt(this.values.keyAt(i), (Integer) valuesArray[i]);
      } else if (valuesArray[i] instanceof String) {
        bnd.putString(this.values.keyAt(i), (String) valuesArray[i]);
      } else if (valuesArray[i] instanceof Boolean) {
        bnd.putBoolean(this.values.keyAt(i), (Boolean) valuesArray[i]);
      } else if (valuesArray[i] instanceof Float) {
        bnd.putFloat(this.values.keyAt(i), (Float) valuesArray[i]);
      } else if (valuesArray[i] instanceof Double) {
        bnd.putDouble(this.values.keyAt(i), (Double) valuesArray[i]);
      } else if (valuesArray[i] instanceof int[]) {
        bnd.putIntArray(this.values.keyAt(i), (int[]) valuesArray[i]);
      } else if (valuesArray[i] instanceof String[]) {
        bnd.putStringArray(this.values.keyAt(i), (String[]) valuesArray[i]);
      } else if (valuesArray[i] instanceof ArrayList) {
        bnd.putStringArrayList(this.values.keyAt(i), (ArrayList<String>) valuesArray[i]);
      } else if (valuesArray[i] instanceof float[]) {
        bnd.putFloatArray(this.values.keyAt(i), (float[]) valuesArray[i]);
      } else if (valuesArray[i] instanceof Serializable) {
        bnd.putSerializable(this.values.keyAt(i), (Serializable) valuesArray[i]);
      } else if (valuesArray[i] instanceof Parcelable) {
        bnd.putParcelable(this.values.keyAt(i), (Parcelable) valuesArray[i]);
      } else if (valuesArray[i] instanceof Parcelable[]) {
        bnd.putParcelableArray(this.values.keyAt(i), (Parcelable[]) valuesArray[i]);
      }
    }
    return bnd;
  }
}
