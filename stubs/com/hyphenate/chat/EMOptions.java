/* Stand-in for the Hyphenate (Easemob) chat SDK, an instant-messaging service that can't run here:
 * the SDK options handed to EMClient.init (the in-process stand-in needs none). */
package com.hyphenate.chat;

public class EMOptions {
}
