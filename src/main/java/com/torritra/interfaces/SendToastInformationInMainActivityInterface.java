/*
 * Callback that passes a toast's key and message on to the main activity.
 */
package com.torritra.interfaces;

public interface SendToastInformationInMainActivityInterface {
    void sendToastData(String key, String message);
}
