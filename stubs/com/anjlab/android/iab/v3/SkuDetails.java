// Stand-in for the billing library's product listing: the fields AppActivity reads.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String currency;
    public final String description;
    public final Double priceValue;

    public SkuDetails(String currency, String description, Double priceValue) {
        this.currency = currency;
        this.description = description;
        this.priceValue = priceValue;
    }
}
