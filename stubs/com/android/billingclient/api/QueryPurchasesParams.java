// Stand-in for Play Billing's owned purchases query parameters: the product type asked for.
package com.android.billingclient.api;

public class QueryPurchasesParams
{
    String productType;

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public static class Builder
    {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType)
        {
            params.productType = productType;
            return this;
        }

        /**
         * Unlike Play Billing, a missing product type is not rejected.
         */
        public QueryPurchasesParams build()
        {
            return params;
        }
    }
}
