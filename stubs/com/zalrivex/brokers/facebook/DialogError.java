/* Stand-in for the Facebook SDK's DialogError (no Facebook service is reachable here). */
package com.zalrivex.brokers.facebook;

public class DialogError extends Throwable {
}
