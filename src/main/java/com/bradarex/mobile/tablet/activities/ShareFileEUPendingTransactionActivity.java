/*
 * Adds no members and behaves exactly as a PendingTransactionActivity.
 */
package com.bradarex.mobile.tablet.activities;

public class ShareFileEUPendingTransactionActivity extends PendingTransactionActivity {
}
