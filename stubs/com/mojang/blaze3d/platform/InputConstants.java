// Stand-in for Blaze3D's InputConstants: the kinds of input a key mapping binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }
}
