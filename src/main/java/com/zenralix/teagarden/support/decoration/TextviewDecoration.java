/*
 * Fills a TextView's text with a vertical green-to-blue gradient.
 */
package com.zenralix.teagarden.support.decoration;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class TextviewDecoration {

    public static void setTextViewStyles(TextView tv){
        // The gradient spans one text size from the top; CLAMP keeps the end colour below that.
        Shader shader = new LinearGradient(0,0,
                0, tv.getPaint().getTextSize(),
                Color.parseColor("#1ABC62"),Color.parseColor("#006ACC"),
                Shader.TileMode.CLAMP);
        tv.getPaint().setShader(shader);
        tv.invalidate();
    }
}
