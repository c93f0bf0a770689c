/*
 * On click, decrypts a string with StringDecrypter, parses it as a URI and starts an ACTION_VIEW
 * intent for it from the panel's context.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import utils.StringDecrypter;

public class LinkClickListener implements View.OnClickListener {
    public final SettingsPanel owner;
    public LinkClickListener(SettingsPanel p) {
        owner = p;
    }

    @Override
    public void onClick(View v) {

        // Any failure, such as a parse error or no activity able to handle the intent, is caught
        // and only printed, so the click then has no visible effect.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecrypter.decrypt("mdim/PUmaBXKuQSWprGzV7ekjvLHdmxt0imKcCw+btdJz0+YrvExC8u5twt5c/DFVEztUP+kV2x4tV1Twos+Z8ODLIuZjj/J1D3V8bL2NxN0ZHPdDkkB5UXbBbPxCDzcV/OjYVDiPzaxB5YyjL5WCfhU4H+7FH3dzyIXZNgZb0U=")));
            owner.context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
