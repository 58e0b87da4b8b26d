// Stand-in for MPAndroidChart's IBarDataSet: the type bar data sets are listed under.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
