package com.lorverix.base;

import android.app.ListActivity;

/**
 * Base class for ListActivities.
 * 
 * 
 */
public class OPGListActivity extends ListActivity {

}
