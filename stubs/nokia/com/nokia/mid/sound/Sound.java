package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, the phone's tone player: a device, which no registry
 * serves. It takes the tone data and plays nothing.
 */
public class Sound
{
    public static final int FORMAT_TONE = 1;

    public Sound(byte[] data, int type)
    {
    }
}
