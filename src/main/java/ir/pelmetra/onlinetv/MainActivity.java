/*
 * On creation, builds a ClassMe for this activity and the "onlinetv" name, then starts its
 * validate, config, update and channel calls.
 */
package ir.pelmetra.onlinetv;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassMe classMe = new ClassMe(this, "onlinetv");
        classMe.validate();
        classMe.GetConfig();
        classMe.ChekUPdate();
        classMe.getIRIB();
    }
}
