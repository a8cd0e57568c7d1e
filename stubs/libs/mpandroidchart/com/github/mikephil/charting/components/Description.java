/* Stand-in for MPAndroidChart's chart description (the library is not served): only setEnabled. */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
