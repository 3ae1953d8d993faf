package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: drawing with an image
 * manipulation. DirectUtils gives the implementation.
 */
public interface DirectGraphics
{
    /** Mirrors the image left to right. */
    int FLIP_HORIZONTAL = 0x2000;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
