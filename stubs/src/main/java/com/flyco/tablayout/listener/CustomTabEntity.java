/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: one tab's title
 * and icons. Only the members the app calls.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
