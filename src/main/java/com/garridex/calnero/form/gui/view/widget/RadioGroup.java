/*
 * Tracks a group's selected radio and calls updateStatus on the old one when another replaces it.
 */
package com.garridex.calnero.form.gui.view.widget;

public class RadioGroup
{

    FormRadio radio;

    public RadioGroup()
    {

    }

    synchronized public void setSelectedRadio(FormRadio r)
    {
        // Skipped on the first selection and when the same radio is selected again.
        if ( radio != null && radio != r)
            radio.updateStatus();

        radio = r;
    }
}
