/*
 * Lists the stored speed test results and shows a banner ad. onCreateView inflates the layout and
 * sets up the RecyclerView and the ad. setUserVisibleHint (when the tab becomes visible) and
 * onResume each reread every row from SpeedTestDatabase.testler(). They turn each row into a
 * SpeedTest and install a fresh SpeedTestAdapter over the shared speedTests list. Both refresh
 * paths rely on rv having been set by onCreateView.
 */
package com.belrerio.speedtest.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.belrerio.speedtest.Database.SpeedTestDatabase;
import com.belrerio.speedtest.Model.SpeedTest;
import com.belrerio.speedtest.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Tab2Fragment extends Fragment {

    /**
     * Raw rows from the last database read, each a map keyed by id, ping, download, upload and
     * date.
     */
    ArrayList<HashMap<String, String>> testListe;
    /**
     * Reused across refreshes: it is cleared and refilled in place before each new adapter is
     * built, so stale rows never mix with new ones.
     */
    ArrayList<SpeedTest> speedTests = new ArrayList<>();
    RecyclerView rv;
    SpeedTestAdapter adapter;
    SpeedTest st;

    AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab2, container, false);
        rv = view.findViewById(R.id.rvList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // Reverse layout together with stack-from-end puts the last element of speedTests at the
        // top and starts the list there, so the last row read from the database is shown first.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());

        // Initializes the ads SDK with the app id before the banner request in bannerAdmob is
        // built.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = view.findViewById(R.id.adView);
        bannerAdmob();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            testListe = new SpeedTestDatabase(getActivity()).testler();
            // An empty result sets an empty adapter only when rows were shown earlier, to clear them.
            if (testListe.size() != 0 || adapter != null) {
                speedTests.clear();
                // Each map's values are passed to SpeedTest in the order id, ping, download,
                // upload, date.
                for (int i = 0; i < testListe.size(); i++) {
                    st = new SpeedTest(
                            testListe.get(i).get("id"),
                            testListe.get(i).get("ping"),
                            testListe.get(i).get("download"),
                            testListe.get(i).get("upload"),
                            testListe.get(i).get("date")
                    );
                    speedTests.add(st);
                }
                adapter = new SpeedTestAdapter(getActivity(), speedTests);
                rv.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the same refresh as setUserVisibleHint, so results saved while the fragment was
        // paused appear on return.
        testListe = new SpeedTestDatabase(getActivity()).testler();
        if (testListe.size() != 0 || adapter != null) {
            speedTests.clear();
            for (int i = 0; i < testListe.size(); i++) {
                st = new SpeedTest(
                        testListe.get(i).get("id"),
                        testListe.get(i).get("ping"),
                        testListe.get(i).get("download"),
                        testListe.get(i).get("upload"),
                        testListe.get(i).get("date")
                );
                speedTests.add(st);
            }
            adapter = new SpeedTestAdapter(getActivity(), speedTests);
            rv.setAdapter(adapter);
        }
    }

    private void bannerAdmob() {
        // A default request with no extra options; the ad loads into the banner view found in
        // onCreateView.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }
}
