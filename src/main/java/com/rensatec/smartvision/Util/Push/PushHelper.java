/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensatec.smartvision.Util.Push;

public class PushHelper {
}
