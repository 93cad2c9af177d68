package com.adsdk.sdk;

/**
 * Stand-in for the MobFox SDK's Ad (not served by any registry): the type that the listener
 * callbacks name.
 */
public interface Ad {
}
