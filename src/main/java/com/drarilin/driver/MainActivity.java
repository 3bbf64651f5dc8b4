/*
 * Activity whose only behaviour is inflating the activity_perfect_info layout when it is created.
 */
package com.drarilin.driver;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
    }

	
}
