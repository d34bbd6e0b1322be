package com.dy.safetyinspection.base.eventbeans

/**
 * EventBus message from one screen to another.
 */
class MessageEvent(var from: String, var to: String, var msg: String)
