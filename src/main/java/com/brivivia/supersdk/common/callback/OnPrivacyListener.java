/*
 * Callback pair that reports whether the user agreed to or declined the privacy terms.
 */
package com.brivivia.supersdk.common.callback;

public interface OnPrivacyListener
{
    public void onAgree();
    
    public void onDisagree();
}
