/*
 * Request body whose three fields are set through the write-only methods a(amount), b(source
 * currency) and c(target currency) before Gson writes it out; it has no getters, so Gson reads the
 * fields directly.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the rate of an amount from one currency into another.
 */
public class CurrencyRateDto {
    @SerializedName("amount")
    private Double amount = null;

    @SerializedName("from")
    private String from = null;

    @SerializedName("to")
    private String to = null;

    public void a(Double amount) {
        this.amount = amount;
    }

    public void b(String from) {
        this.from = from;
    }

    public void c(String to) {
        this.to = to;
    }
}
