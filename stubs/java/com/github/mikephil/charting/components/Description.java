// Stand-in for MPAndroidChart's Description: a text drawn in the chart's lower right corner when
// enabled and not empty (empty by default); not the library.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
