/*
 * Plain holder with public fields and no behaviour. Fields are filled in directly, and limit,
 * being boxed, may be null.
 */
package model;

/**
 * What an automatic showcase asks for: the id whose products are loaded, how many are wanted at
 * most, the options of the request, and the showcase section the loaded products are placed in.
 */
public class VariantRequest {

    public String a;
    public Integer limit;
    public ProductSelectedOptionFilter i;
    public ProductDetails product;
}
