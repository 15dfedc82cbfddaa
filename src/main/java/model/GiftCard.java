/*
 * Stores one applied gift card as a Realm row keyed by id. Every accessor reads or writes a field
 * without checks or conversion.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A gift card applied to the checkout: the code it was entered with, its last characters, and
 * its balance and the amount used, in the checkout currency.
 */
public class GiftCard extends RealmObject {

    @PrimaryKey
    private String id;
    private String code;
    private String lastCharacters;
    /**
     * Primitive doubles default to 0.0, so an unset balance or amount used cannot be told apart
     * from a real zero. Both also carry the usual binary rounding of doubles.
     */
    private double balance;
    private double amountUsed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLastCharacters() {
        return lastCharacters;
    }

    public void setLastCharacters(String lastCharacters) {
        this.lastCharacters = lastCharacters;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(double amountUsed) {
        this.amountUsed = amountUsed;
    }
}
