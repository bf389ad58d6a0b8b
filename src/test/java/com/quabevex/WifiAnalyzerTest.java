/*
 * Checks MainActivity's Wi-Fi analyzer screens under Robolectric by feeding made-up scan results
 * to the shadowed WifiManager and reading back what each screen shows. scanFinds must run before
 * open so that the activity's first scan sees those access points. The type extra picks the
 * screen, which the tests use as 1 for the list, 2 for the channel graph and 3 for the
 * signal-over-time graph.
 */
package com.quabevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;
import com.quabevex.wifianalyzer.vrem.wifianalyzer.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WifiAnalyzerTest extends PortalTestBase {

    private static ScanResult accessPoint(String ssid, String bssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        return result;
    }

    /** The Wi-Fi service reports these access points. */
    private static void scanFinds(ScanResult... found) {
        // Robolectric's shadow stands in for a real scan, so getScanResults returns this list
        // until the next call.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(found));
    }

    private static MainActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("EXTRA_WIFI_ANALYZER_TYPE", type);
        return launch(MainActivity.class, intent);
    }

    private static List<String> rows(MainActivity analyzer) {
        ListView list = analyzer.findViewById(R.id.lvAccessPoints);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** A series' points as "x:y". */
    private static List<String> points(Series<?> series) {
        List<String> points = new ArrayList<>();
        // Asking for the range from the lowest to the highest X yields every point of the series;
        // rounding turns 6.0 and -45.0 into "6:-45".
        Iterator<?> values = series.getValues(series.getLowestValueX(), series.getHighestValueX());
        while (values.hasNext()) {
            DataPoint point = (DataPoint) values.next();
            points.add(Math.round(point.getX()) + ":" + Math.round(point.getY()));
        }
        return points;
    }

    @Test
    public void job27_analyzerShowsAccessPointsChannelGraphAndTimeGraph() throws Exception {
        scanFinds(accessPoint("Office", "aa:bb:cc:00:00:01", 2437, -45),
                accessPoint("Lab-5G", "aa:bb:cc:00:00:02", 5180, -67));

        // 2437 MHz maps to channel 6 and 5180 MHz to channel 36; each row is the SSID, a newline,
        // then the BSSID, channel and level.
        assertEquals(Arrays.asList("Office\naa:bb:cc:00:00:01   Channel 6   -45 dBm",
                "Lab-5G\naa:bb:cc:00:00:02   Channel 36   -67 dBm"), rows(open(1)));

        List<Series> channels = ((GraphView) open(2).findViewById(R.id.graphView)).getSeries();
        assertEquals("Office", channels.get(0).getTitle());
        // Each access point is drawn as a peak at its channel that falls to -100 dBm two channels
        // to either side, so channel 6 gives 4, 6 and 8.
        assertEquals(Arrays.asList("4:-100", "6:-45", "8:-100"), points(channels.get(0)));
        assertEquals(Arrays.asList("34:-100", "36:-67", "38:-100"), points(channels.get(1)));

        // The time graph is opened before the second scan, so its sample at time 0 still holds
        // both access points.
        MainActivity timeGraph = open(3);
        scanFinds(accessPoint("Office", "aa:bb:cc:00:00:01", 2437, -52));
        // After three seconds on the main looper the test expects a new sample, which sees only
        // Office at -52, so Lab-5G keeps its single point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<Series> overTime = ((GraphView) timeGraph.findViewById(R.id.graphView)).getSeries();
        assertEquals(2, overTime.size());
        assertEquals(Arrays.asList("0:-45", "3:-52"), points(overTime.get(0)));
        assertEquals(Arrays.asList("0:-67"), points(overTime.get(1)));
        assertTrue("a single reading is drawn", ((LineGraphSeries<?>) overTime.get(1)).isDrawDataPoints());
    }

    @Test
    public void channelIsComputedFromTheFrequency() {
        // 2412 and 2472 MHz are channels 1 and 13, 2484 MHz is channel 14 off the 5 MHz spacing,
        // 5745 MHz is channel 149, and 5955 and 6415 MHz are 6 GHz channels 1 and 93.
        scanFinds(accessPoint("a", "1", 2412, -40), accessPoint("b", "2", 2472, -40), accessPoint("c", "3", 2484, -40),
                accessPoint("d", "4", 5745, -40), accessPoint("e", "5", 5955, -40), accessPoint("f", "6", 6415, -40));
        List<String> channels = new ArrayList<>();
        for (String row : rows(open(1))) {
            // (?s) lets the dot match the newline after the SSID, so the whole row is replaced by
            // its channel digits.
            channels.add(row.replaceAll("(?s).*Channel (\\d+).*", "$1"));
        }
        assertEquals(Arrays.asList("1", "13", "14", "149", "1", "93"), channels);
    }
}
