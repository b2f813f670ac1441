/*
 * Declares an empty notification manager class with no fields or methods.
 */
package com.lorverix.notifications;

public class OPGNotificationManager {

}
