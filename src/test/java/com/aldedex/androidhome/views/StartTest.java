/*
 * Starts the app on its seeded data and prints the area tree, path, tab titles and both tile
 * lists. It then checks that Master is in the tree and that there are three tabs, one of them
 * Device. The first two thermostat tiles must begin 001 and 002, and the device tiles must begin
 * with 003 and include L6.
 */
package com.aldedex.androidhome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldedex.androidhome.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.List;

/**
 * The first screen: the README's start command runs this test and prints what the screen shows.
 */
public class StartTest extends AppTestBase {
    @Test
    public void firstScreenShowsAreaTabsAndTiles() {
        start();
        List<String> areas = texts(activity.findViewById(R.id.relativeLayout_area));
        TabLayout tabs = activity.findViewById(R.id.tablayout_main);
        StringBuilder tabTitles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's title sits in its custom view, so the texts are read from there.
            tabTitles.append(texts(tabs.getTabAt(i).getCustomView())).append(' ');
        }
        List<String> temps = texts(activity.findViewById(R.id.warpLinearLayout_temp));
        List<String> devices = texts(activity.findViewById(R.id.warpLinearLayout_device));
        System.out.println("Area tree: " + areas);
        System.out.println("Path: " + texts(activity.findViewById(R.id.tv_main_path)));
        System.out.println("Tabs: " + tabTitles);
        System.out.println("Thermostat tab: " + temps);
        System.out.println("Device tab: " + devices);

        assertTrue(areas.contains("Master"));
        assertEquals(3, tabs.getTabCount());
        assertTrue(tabTitles.toString().contains("Device"));
        assertTrue(temps.toString(), temps.get(0).startsWith("001") && temps.get(1).startsWith("002"));
        assertTrue(devices.toString(), devices.get(0).startsWith("003") && devices.contains("L6"));
    }
}
