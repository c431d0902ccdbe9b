// Replacement for AChartEngine, which no reachable registry serves: only the members this app
// calls. It draws line charts as a filled line; it draws no labels, legend or values and handles
// no zoom or pan.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    private ChartFactory() {
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
