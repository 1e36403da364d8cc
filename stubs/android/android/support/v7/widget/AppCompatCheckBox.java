/*
 * Stand-in for appcompat-v7's AppCompatCheckBox, whose AAR resources can't be linked here: a plain
 * CheckBox under the same name, with the constructor that layout inflation calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AppCompatCheckBox extends CheckBox {
    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
