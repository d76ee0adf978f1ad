/* Stand-in for the Facebook SDK's FacebookError (no Facebook service is reachable here). */
package com.zalrivex.brokers.facebook;

/**
 * Unlike the SDK class, this has no message or error code.
 */
public class FacebookError extends RuntimeException {
}
