/*
 * Shows an agreement web page full screen and returns the user's choice as the activity result.
 * onCreate reads a tag from the launching intent and passes it to showAgreement. showAgreement
 * builds the page URL from the tag, pushes a ProtocolFragment into the full-screen container and
 * listens for agree or disagree. Either answer stores the switch value in StudentInfoManager, sets
 * the result code and finishes the activity.
 */
package com.velrator.liveparent.mod_login.login.protocol;

import android.content.Intent;
import android.os.Bundle;

import app.agreement.StudentInfoManager;
import app.logging.LogManager;
import app.login.R;
import app.protocol.ProtocolFragment;
import app.ui.base2.BaseActivity;
import ce.endpoints.WebUrl;

public class StudentProtocolActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_fragment);
        fragmentTabManager.setContainerId(R.id.full_screen_fragment_container);
        Intent intent=getIntent();
        // A missing extra yields 0, which is still put into the URL like any other tag.
        int tag=intent.getIntExtra("update_tag",0);
        showAgreement(tag);
    }

    public final void showAgreement(int tag) {
        ProtocolFragment protocolFragment = new ProtocolFragment();
        Bundle bundle = new Bundle();
        // The URL template's placeholder is filled with the tag as a string, so tag 3 becomes "3".
        bundle.putString("param_url", String.format(WebUrl.NEW_AGREEMENT.getUrlConfig().getUrl(),tag+""));
        protocolFragment.setArguments(bundle);

        fragmentTabManager.push(protocolFragment);
        protocolFragment.setFragListener(new ProtocolFragment.FragListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onAgree() {
                // Agreeing stores true and returns RESULT_OK to whoever started this activity for
                // a result.
                StudentInfoManager.INSTANCE.setOptionsSwitch(true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onDisagree() {
                StudentInfoManager.INSTANCE.setOptionsSwitch(false);
                // Declining stores false and turns logging on before RESULT_CANCELED is returned,
                // so the caller sees both already applied.
                LogManager.instance().setEnabled(true);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
