package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's Ad (not served by any registry): the type that the
 * listener callbacks name; AdView is one.
 */
public interface Ad {
}
