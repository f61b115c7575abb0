package com.rensatec.smartvision.event;

/**
 * EventBus event: the device ended the call, or it was answered elsewhere; the call screens hang up.
 */
public class EventMqttHangUp {
}
