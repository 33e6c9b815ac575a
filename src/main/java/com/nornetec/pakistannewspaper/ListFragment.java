/*
 * Shows one page of the news pager as a list of headlines. The page position travels in the
 * arguments Bundle and picks a feed URL from R.array.feeds. onActivityCreated starts a FeedTask,
 * whose doInBackground downloads and parses the RSS off the main thread and returns the titles, or
 * null on any read or parse failure. onPostExecute then runs on the main thread and fills the
 * list, turning null into an empty list that shows the feed_error message.
 */
package com.nornetec.pakistannewspaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.widget.ArrayAdapter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Lists the headlines of one category's RSS feed: the feed at the page's position in R.array.feeds. */
public class ListFragment extends android.support.v4.app.ListFragment {
    private static final String TAG = "ListFragment";
    private static final String ARG_POSITION = "position";

    /**
     * Use this rather than the constructor, because onActivityCreated reads the position from the
     * arguments, and a fragment without them would throw there.
     */
    public static ListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs each time the fragment's activity is created, so a page that comes back reads
        // its feed again. Position 2 reads the third URL; a position past the array's end throws
        // ArrayIndexOutOfBoundsException.
        new FeedTask().execute(getResources().getStringArray(R.array.feeds)[getArguments().getInt(ARG_POSITION)]);
    }

    private class FeedTask extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... feed) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(feed[0]).openConnection();
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    // A null encoding lets the parser take it from the XML declaration or the
                    // byte-order mark.
                    parser.setInput(connection.getInputStream(), null);
                    List<String> titles = new ArrayList<String>();
                    boolean inItem = false;
                    // Only titles inside an item count, so the channel's own title before the
                    // first item is skipped: for Channel, First, Second the result is [First,
                    // Second].
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                            inItem = true;
                        } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                            inItem = false;
                        } else if (inItem && event == XmlPullParser.START_TAG && parser.getName().equals("title")) {
                            // nextText leaves the parser on the title's end tag, so the loop's
                            // next() carries on after it.
                            titles.add(parser.nextText());
                        }
                    }
                    return titles;
                } finally {
                    // This runs on success and on every exception, so the connection is always
                    // closed before the catch below logs.
                    connection.disconnect();
                }
            } catch (IOException | XmlPullParserException e) {
                Log.w(TAG, "Could not read " + feed[0], e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<String> titles) {
            if (getView() == null) {
                return; // The page was swiped away; onActivityCreated reads the feed again when it comes back.
            }
            // An empty adapter is still set on failure, so the list shows its empty view with the
            // message and getListAdapter stops being null.
            if (titles == null) {
                setEmptyText(getString(R.string.feed_error));
                titles = new ArrayList<String>();
            }
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
