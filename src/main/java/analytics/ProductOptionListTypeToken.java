package analytics;

import java.util.ArrayList;

import catalog.SizeChart;

public class ProductOptionListTypeToken extends y6.a_2<ArrayList<SizeChart>> {
}
