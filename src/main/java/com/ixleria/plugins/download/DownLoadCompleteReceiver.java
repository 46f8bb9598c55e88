/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.ixleria.plugins.download;

public class DownLoadCompleteReceiver {
}
