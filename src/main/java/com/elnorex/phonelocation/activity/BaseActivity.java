/*
 * Base for screens that set their layout in onCreate and then call initView, so subclasses can
 * look up views there; the action bar's home button closes the screen.
 */
package com.elnorex.phonelocation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls would find nothing.
        setContentView(layoutId());
        initView();
    }

    protected abstract int layoutId();

    protected abstract void initView();

    /**
     * Needs a theme that has an action bar; the up arrow this turns on is handled below by
     * finishing the screen.
     */
    protected void showBack() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
