/*
 * An empty subclass of Activity that adds no behaviour of its own.
 */
package com.valrira.mmce.activity;

import android.app.Activity;

public class ReExerciseActivity2 extends Activity {
}
