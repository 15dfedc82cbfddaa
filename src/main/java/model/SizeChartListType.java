package model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import catalog.SizeChart;

/**
 * Keeps the element type of the size chart list at run time, so Gson can read the size chart
 * integration's data.
 */
public class SizeChartListType extends TypeToken<ArrayList<SizeChart>> {
}
