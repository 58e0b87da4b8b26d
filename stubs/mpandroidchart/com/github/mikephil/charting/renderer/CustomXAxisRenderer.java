// Stand-in for the chart's CustomXAxisRenderer: draws x labels, one line per "\n"-separated part.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer {
    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
    }

    public void drawLabel(Canvas c, String formattedLabel, float x, float y, Paint paint) {
        String[] lines = formattedLabel.split("\n");
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], x, y + i * paint.getTextSize(), paint);
        }
    }
}
