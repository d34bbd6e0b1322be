package com.calmemex.ddgj.activity.order.beans;

/**
 * EventBus event that the order tabs subscribe to.
 */
public class EventOrderBeans {
}
