/*
 * Order-submission request holding a buy-now flag and a list of orders. Each order holds goods
 * items whose delivery, quantity, address and SKU fields are all strings, matching the nested JSON
 * shape shown in the sample.
 */
package com.alnorix.gift37.bean.req;

import java.util.List;

public class ReqSubmitOrder {
    /**
     * rightBuyNow : 1
     * orders : [{"goodsItems":[{"deliveryType":0,"expressCode":"NONE","quantity":1,"addressId":"65853412"}]},{"goodsItems":[{"deliveryType":0,"expressCode":"NONE","quantity":1,"skuCode":"20191107152845488766","addressId":"65853412"}]}]
     */

    public String rightBuyNow;
    public List<OrdersBean> orders;

    /**
     * OrdersBean and GoodsItemsBean are inner, not static, so building them by hand needs an
     * enclosing instance at each level.
     */
    public class OrdersBean {
        public List<GoodsItemsBean> goodsItems;

        public class GoodsItemsBean {
            /**
             * deliveryType : 0   "(物流方式 0 快递 1.物流",
             * expressCode : NONE
             * quantity : 1
             * addressId : 65853412
             * skuCode : 20191107152845488766
             * deliveryTypeName 快递:物流   广通物流公司名字
             */

            public String deliveryType;
            public String expressCode;
            public String quantity;
            public String addressId;
            public String skuCode;
            public String deliveryTypeName;

        }


    }
}
