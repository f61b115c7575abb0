package com.rensatec.smartvision.event;

/**
 * EventBus event: the WeChat payment came back; the purchase screen closes its payment sheets.
 */
public class EventPayWx {
}
