package com.rensatec.smartvision.event;

/**
 * EventBus event: the splash ad ended while a call screen was on top, so leaving the call opens
 * StartActivity.
 */
public class EventStart {
}
