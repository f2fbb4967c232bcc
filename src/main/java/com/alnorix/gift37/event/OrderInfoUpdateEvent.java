/*
 * Carries an order number in a public field; the no-argument constructor leaves it null.
 */
package com.alnorix.gift37.event;

public class OrderInfoUpdateEvent {
    public String orderNumber;

    public OrderInfoUpdateEvent() {
    }

    public OrderInfoUpdateEvent(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
