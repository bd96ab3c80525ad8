// Stand-in for a QR scanner screen (cn.bingoogolapple.qrcode.zxing.ScanActivity). No camera here:
// it says so and, when left (back), finishes with RESULT_CANCELED. A real scanner finishes with
// RESULT_OK and puts the scanned text in the intent extra "result".
package cn.bingoogolapple.qrcode.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("当前设备没有可用的相机，无法扫码");
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setResult(RESULT_CANCELED);
    }
}
