/* Plain stand-in for the Facebook ad network's Ad. */
package com.facebook.ads;

public interface Ad {
}
