package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in (test class path only) for Android's native GL binding, whose static init needs GLES
 * natives that Robolectric lacks. EGL10's static init builds one; nothing calls it.
 */
public class GLImpl implements GL {
}
