package com.cynetro.wasafattajmil.coreData;

public class sharedData {
    // clicks counted by the lists and the drawers, to time the interstitial ads
    public static int ClickCount = 0;
}
