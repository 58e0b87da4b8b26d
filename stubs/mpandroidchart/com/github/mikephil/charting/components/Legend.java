// Stand-in for MPAndroidChart's Legend: only its settings are held; it is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
