/*
 * Contract for menu buttons that build their own geometry and keep a highlight state.
 */
package com.application.circularbreakout.applicationview.mainmenuview;

public interface Button
{
    public abstract void createButtonBody();

    public abstract boolean getHighlight();

    public abstract void setHighlight(boolean highlighted);
}
