/*
 * Holds the single rate returned by a(), null when the reply lacks it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The converted rate.
 */
public class CurrencyRateResponseDto {
    @SerializedName("rate")
    private Double rate = null;

    public Double a() {
        return rate;
    }
}
