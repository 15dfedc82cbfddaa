/*
 * Subclassing TypeToken records ArrayList<CountryDefault> in the class signature, which plain
 * generics would lose to erasure.
 */
package config;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the element type of a list of country defaults at run time, for Gson.
 */
public class CountryDefaultListType extends TypeToken<ArrayList<CountryDefault>> {
    public final Type type = getType();
}
