/*
 * Shows nearby Wi-Fi scan results in one of three modes, chosen once in onCreate from an intent
 * extra: a text list, a channel graph, or a rolling graph of signal over time. onResume triggers
 * scanWifi, which requests a scan, reads the results WifiManager currently holds and passes them
 * to the renderer for the mode. In time mode, onResume instead posts a runnable that repeats
 * itself every 3 s until onPause or onDestroy removes it. Both graph modes share one GraphView
 * with a fixed y axis, while each renderer sets its own x bounds.
 */
package com.quabevex.wifianalyzer.vrem.wifianalyzer;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wi-Fi analyzer. EXTRA_WIFI_ANALYZER_TYPE picks the view: 1 the list of access points, 2 each
 * access point drawn over its channel as high as its signal, 3 the signal of each access point
 * over time, rescanned every few seconds while the screen is shown.
 */
public class MainActivity extends BaseActivity {

    /**
     * Delay between rescans in time mode, in milliseconds.
     */
    private static final int RESCAN_INTERVAL_MS = 3000;
    /**
     * Cap on the number of points per series, passed to appendData; at one scan every 3 s this
     * keeps about 5 minutes of history.
     */
    private static final int TIME_GRAPH_MAX_POINTS = 100;
    /**
     * Series colours are picked by index modulo 8, so a ninth access point reuses the first
     * colour.
     */
    private static final int[] SERIES_COLORS = {
            Color.BLUE, Color.RED, Color.rgb(0, 150, 0), Color.MAGENTA,
            Color.rgb(255, 140, 0), Color.CYAN, Color.DKGRAY, Color.rgb(128, 0, 128)};

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lvAccessPoints)
    ListView lvAccessPoints;
    @BindView(R.id.graphView)
    GraphView graphView;
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;

    private int wifiAnalyzerType;
    private WifiManager wifiManager;

    private final Handler handler = new Handler();
    /**
     * Reposts itself after each scan, which makes a loop on the main thread; the loop stops only
     * when its pending post is removed.
     */
    private final Runnable rescanRunnable = new Runnable() {
        @Override
        public void run() {
            scanWifi();
            handler.postDelayed(this, RESCAN_INTERVAL_MS);
        }
    };

    // Time graph: one series per BSSID, x in seconds since the screen opened.
    private final HashMap<String, LineGraphSeries<DataPoint>> timeSeries = new HashMap<>();
    /**
     * Set from elapsedRealtime in onCreate for time mode and used as zero on the x axis. It is not
     * reset on resume, so a pause leaves a gap in x.
     */
    private long timeGraphStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_analyzer);
        ButterKnife.bind(this);

        // Defaults to 1, the access-point list, when the extra is absent.
        wifiAnalyzerType = getIntent().getIntExtra("EXTRA_WIFI_ANALYZER_TYPE", 1);
        // The application context is used to get the system service, so the manager does not hold
        // on to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        switch (wifiAnalyzerType) {
            case 2:
                tvTitle.setText("Channel Graph");
                graphView.getGridLabelRenderer().setHorizontalAxisTitle("Channel");
                break;
            case 3:
                tvTitle.setText("Time Graph");
                graphView.getGridLabelRenderer().setHorizontalAxisTitle("Seconds");
                timeGraphStart = SystemClock.elapsedRealtime();
                break;
            default:
                tvTitle.setText("Access Points");
                break;
        }

        // Only mode 1 shows the list; the two graph modes share graphView.
        lvAccessPoints.setVisibility(wifiAnalyzerType == 1 ? View.VISIBLE : View.GONE);
        graphView.setVisibility(wifiAnalyzerType == 1 ? View.GONE : View.VISIBLE);

        // Signal levels are in dBm, so the y axis is pinned from -100 (weak) to 0. Because the x
        // bounds are also manual, each renderer must set minX and maxX itself.
        graphView.getViewport().setYAxisBoundsManual(true);
        graphView.getViewport().setMinY(-100);
        graphView.getViewport().setMaxY(0);
        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getLegendRenderer().setVisible(true);
        graphView.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wifiAnalyzerType == 3) {
            // Posting instead of calling directly runs the first scan on the next loop pass, and
            // it then repeats every 3 s.
            handler.post(rescanRunnable);
        } else {
            scanWifi();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops rescanning while the screen is hidden; onResume starts it again.
        handler.removeCallbacks(rescanRunnable);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(rescanRunnable);
        super.onDestroy();
    }

    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Asks for a new scan and shows the latest results the Wi-Fi service holds.
     */
    private void scanWifi() {
        // startScan only requests a scan. getScanResults returns whatever results the service
        // already holds, which may come from an earlier scan, so a new scan's results appear on a
        // later call.
        wifiManager.startScan();
        List<ScanResult> lstScanResults = wifiManager.getScanResults();

        // In every mode an empty result shows the nothing-found text; the renderer still runs
        // afterwards.
        tvNothingFound.setVisibility(lstScanResults.size() == 0 ? View.VISIBLE : View.GONE);

        switch (wifiAnalyzerType) {
            case 2:
                showChannelGraph(lstScanResults);
                break;
            case 3:
                addToTimeGraph(lstScanResults);
                break;
            default:
                showAccessPoints(lstScanResults);
                break;
        }
    }

    private void showAccessPoints(List<ScanResult> lstScanResults) {
        List<String> lstRows = new ArrayList<>();
        for (ScanResult scanResult : lstScanResults) {
            // Each row is the SSID, a line break, then the BSSID followed by text such as "Channel
            // 6   -55 dBm".
            lstRows.add(scanResult.SSID + "\n" + scanResult.BSSID
                    + "   Channel " + getChannel(scanResult.frequency)
                    + "   " + scanResult.level + " dBm");
        }
        lvAccessPoints.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstRows));
    }

    /**
     * Each access point is a peak over its channel, as high as its signal, falling to -100 dBm two
     * channels either side.
     */
    private void showChannelGraph(List<ScanResult> lstScanResults) {
        // Every scan redraws the graph from scratch, so peaks from earlier scans are dropped.
        graphView.removeAllSeries();
        int minChannel = Integer.MAX_VALUE;
        int maxChannel = Integer.MIN_VALUE;
        for (int i = 0; i < lstScanResults.size(); i++) {
            ScanResult scanResult = lstScanResults.get(i);
            int channel = getChannel(scanResult.frequency);
            // Draws a triangle that rises from -100 dBm two channels below up to the signal level
            // at the channel, then falls back to -100 dBm two channels above. For example, channel
            // 6 at -50 dBm gives the points (4,-100), (6,-50) and (8,-100).
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{
                    new DataPoint(channel - 2, -100),
                    new DataPoint(channel, scanResult.level),
                    new DataPoint(channel + 2, -100)});
            series.setTitle(scanResult.SSID);
            series.setColor(SERIES_COLORS[i % SERIES_COLORS.length]);
            graphView.addSeries(series);
            // The x range covers the feet of every triangle; with channels 1 and 11 it runs from
            // -1 to 13.
            minChannel = Math.min(minChannel, channel - 2);
            maxChannel = Math.max(maxChannel, channel + 2);
        }
        // Skipped on an empty scan, because min and max would still hold the Integer extremes.
        if (lstScanResults.size() > 0) {
            graphView.getViewport().setMinX(minChannel);
            graphView.getViewport().setMaxX(maxChannel);
        }
    }

    /**
     * Adds one point per access point at the current time; an access point seen for the first
     * time gets its own series.
     */
    private void addToTimeGraph(List<ScanResult> lstScanResults) {
        // Seconds since the screen opened; for example, 7500 ms elapsed gives 7.5.
        double seconds = (SystemClock.elapsedRealtime() - timeGraphStart) / 1000.0;
        for (ScanResult scanResult : lstScanResults) {
            // Series are keyed by BSSID, not SSID, so two access points with the same network name
            // get separate lines, both titled with that name.
            LineGraphSeries<DataPoint> series = timeSeries.get(scanResult.BSSID);
            if (series == null) {
                series = new LineGraphSeries<>();
                series.setTitle(scanResult.SSID);
                // The colour comes from how many series existed before this one was added, so the
                // nth new access point gets colour n mod 8.
                series.setColor(SERIES_COLORS[timeSeries.size() % SERIES_COLORS.length]);
                series.setDrawDataPoints(true);
                timeSeries.put(scanResult.BSSID, series);
                graphView.addSeries(series);
            }
            // Passing false means appendData does not scroll the view; the viewport bounds below
            // handle that. Once a series holds 100 points, the oldest one is dropped.
            series.appendData(new DataPoint(seconds, scanResult.level), false, TIME_GRAPH_MAX_POINTS);
        }
        // Shows the last 60 s. Until a minute has passed the window is 0 to 60; after that it
        // slides, so at 75 s it is 15 to 75.
        graphView.getViewport().setMinX(Math.max(0, seconds - 60));
        graphView.getViewport().setMaxX(Math.max(60, seconds));
        // Redraws the graph with the new points and bounds.
        graphView.onDataChanged(false, false);
    }

    /**
     * The Wi-Fi channel of a frequency in MHz: 2.4 GHz channels 1-13 and 14 (2484 MHz), 5 GHz and
     * 6 GHz channels.
     */
    static int getChannel(int frequency) {
        // 2484 MHz is checked first because it does not follow the 5 MHz step of channels 1 to 13.
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency <= 2472) {
            // For example, 2437 MHz gives (2437 - 2407) / 5 = 6.
            return (frequency - 2407) / 5;
        } else if (frequency >= 5955) {
            // 6 GHz band: 5955 MHz gives channel 1.
            return (frequency - 5950) / 5;
        } else {
            // Any other frequency is treated as 5 GHz; for example, 5180 MHz gives 36.
            return (frequency - 5000) / 5;
        }
    }
}
