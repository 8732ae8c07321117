package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob SDK (not served by the Maven registry): only the key under which an
 * AdRequest carries the AdMob network extras.
 */
public class AdMobAdapter {
}
