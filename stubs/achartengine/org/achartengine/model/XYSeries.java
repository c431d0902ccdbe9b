// Replacement for AChartEngine (see org.achartengine.ChartFactory): a list of points. The title is
// accepted and unused: this replacement draws no legend.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
    }

    public void setTitle(String title) {
    }

    public void add(double x, double y) {
        points.add(new double[] {x, y});
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
