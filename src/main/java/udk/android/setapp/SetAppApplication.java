/*
 * Application subclass that starts Parse and push subscription and builds the list of page names
 * from AppConfig.pageCount, once per process. It also creates Google Analytics trackers lazily,
 * one per TrackerName, and caches them for the life of the process.
 */
package udk.android.setapp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParsePush;

import java.util.ArrayList;
import java.util.HashMap;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import app.android.util.LogUtil;

public class SetAppApplication extends Application
{
    public enum TrackerName
    {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    /**
     * Cache filled only by getTracker, which holds this object's lock around every access.
     */
    HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();
    private ArrayList pageNames;

    public static String getLicenseKey()
    {
        String key = "YOUR_LICENSE_PUBLIC_KEY";

        return key;
    }

    /**
     * Builds the tracker for a name on its first request and returns the cached one after that.
     * APP_TRACKER is built from an id string and the other two from XML resources. Because the
     * method is synchronized, two threads asking at once still get the same tracker.
     */
    public final synchronized Tracker getTracker(TrackerName trackerId)
    {
        if (!trackers.containsKey(trackerId)) {

            Tracker t;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker("YOUR_TRACKING_ID");
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    /**
     * Returns the live list, not a copy, and null before onCreate has run.
     */
    public final ArrayList getPageNames()
       {
           return pageNames;
       }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.debugEnabled = false;
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        ParsePush.subscribeInBackground("global");

        pageNames = new ArrayList();
        // The ".complete" entry always comes first, followed by one ".contentN" entry per page,
        // numbered from 1.
        pageNames.add(this.getPackageName() + ".complete");

        for(int count = 0; count < AppConfig.pageCount; count++)
        {
            pageNames.add(this.getPackageName() + ".content" + String.valueOf(count + 1));
        }

    }

}
