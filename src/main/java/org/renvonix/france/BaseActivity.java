/*
 * Gives subclass activities short helpers that fetch a dimension, colour or integer resource by id
 * from the activity's resources.
 */
package org.renvonix.france;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public BaseActivity() {
    }
    public int dimen(@DimenRes int res){
        // The cast drops the fraction, so 12.7 pixels gives 12.
        return (int)getResources().getDimension(res);
    }
    public int color(@ColorRes int res){
        return getResources().getColor(res);
    }
    public int integer(@IntegerRes int res){
        return getResources().getInteger(res);
    }
}
