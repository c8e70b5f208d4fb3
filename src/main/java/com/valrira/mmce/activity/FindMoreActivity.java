/*
 * An Activity subclass that adds no fields, methods or overrides.
 */
package com.valrira.mmce.activity;

import android.app.Activity;

public class FindMoreActivity extends Activity {
}
